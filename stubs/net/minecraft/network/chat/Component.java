// Stand-in for Minecraft: a text component (contents, style, siblings).
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();

    Style getStyle();

    List<Component> getSiblings();

    default MutableComponent copy() {
        MutableComponent copy = new MutableComponent(getContents()).withStyle(getStyle());
        getSiblings().forEach(copy::append);
        return copy;
    }

    /** The text with translation keys and their arguments spelled out, e.g. "attribute.modifier.equals.0(4.05, ...)". */
    default String getString() {
        StringBuilder text = new StringBuilder();
        if (getContents() instanceof PlainTextContents plain) {
            text.append(plain.text());
        } else if (getContents() instanceof TranslatableContents translatable) {
            // With no arguments this still gives "key()", where Minecraft shows the bare key when
            // no translation exists.
            text.append(translatable.getKey()).append('(');
            for (int i = 0; i < translatable.getArgs().length; i++) {
                Object arg = translatable.getArgs()[i];
                text.append(i > 0 ? ", " : "").append(arg instanceof Component component ? component.getString() : arg);
            }
            text.append(')');
        }
        getSiblings().forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(new PlainTextContents(text));
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }
}
