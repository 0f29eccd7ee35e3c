// Stand-in for NeoForge: a value added to a game enum from constructor arguments. The loader adds
// such values when the enum loads; this stand-in builds the value once, on first use.
package net.neoforged.fml.common.asm.enumextension;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnumProxy<E extends Enum<E>> {
    private final Class<E> enumClass;
    private final Object[] arguments;
    private E value;

    public EnumProxy(Class<E> enumClass, Object... arguments) {
        this.enumClass = enumClass;
        this.arguments = arguments;
    }

    public synchronized E getValue() {
        if (value == null) {
            value = createValue();
        }
        return value;
    }

    /** Calls the enum's own constructor (name and ordinal first) with the proxy's arguments. */
    private E createValue() {
        try {
            for (Constructor<?> constructor : enumClass.getDeclaredConstructors()) {
                if (constructor.getParameterCount() != arguments.length + 2) {
                    continue;
                }
                MethodHandle handle = MethodHandles.privateLookupIn(enumClass, MethodHandles.lookup())
                        .findConstructor(enumClass, MethodType.methodType(void.class, constructor.getParameterTypes()));
                // Not added to values(), unlike NeoForge's, so every proxy of one enum gets this
                // same name and ordinal.
                List<Object> constructorArguments = new ArrayList<>(List.of(enumClass.getSimpleName().toUpperCase() + "_EXTENSION", enumClass.getEnumConstants().length));
                constructorArguments.addAll(Arrays.asList(arguments));
                return enumClass.cast(handle.invokeWithArguments(constructorArguments));
            }
            throw new IllegalStateException("No constructor of " + enumClass + " takes " + arguments.length + " arguments");
        } catch (Throwable failure) {
            throw new IllegalStateException("Cannot extend " + enumClass, failure);
        }
    }
}
