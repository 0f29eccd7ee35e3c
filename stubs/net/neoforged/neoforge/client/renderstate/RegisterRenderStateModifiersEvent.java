// Stand-in for NeoForge: registers functions that add to an entity's render state on every update.
package net.neoforged.neoforge.client.renderstate;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import com.google.common.reflect.TypeToken;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRenderStateModifiersEvent extends Event implements IModBusEvent {
    public static final List<Modifier<?, ?>> MODIFIERS = new ArrayList<>();

    public <E extends Entity, S extends EntityRenderState> void registerEntityModifier(TypeToken<? extends EntityRenderer<? extends E, ? extends S>> rendererType, BiConsumer<E, S> modifier) {
        MODIFIERS.add(new Modifier<>(rendererType, modifier));
    }

    /** A modifier for the renderers of one type; the renderer applies it to entities it draws. */
    public record Modifier<E extends Entity, S extends EntityRenderState>(TypeToken<?> rendererType, BiConsumer<E, S> modifier) {
        @SuppressWarnings("unchecked")
        public void apply(Entity entity, EntityRenderState state) {
            modifier.accept((E) entity, (S) state);
        }
    }
}
