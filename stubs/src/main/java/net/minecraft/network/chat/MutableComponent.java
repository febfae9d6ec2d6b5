// Stand-in for Minecraft 1.21.1: text with a style and appended siblings; translation keys resolve with %s and %1$s arguments.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final String text;
    private final Object[] args;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style.add(format);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** The colour of the last colour formatting applied, or null. */
    public Integer getColor() {
        Integer color = null;
        for (ChatFormatting f : style) if (f.color != null) color = f.color;
        return color;
    }

    public String getKey() {
        return text;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, args, translatable);
        c.siblings.addAll(siblings);
        c.style.addAll(style);
        return c;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? format(Language.getOrDefault(text)) : text);
        for (Component s : siblings) out.append(s.getString());
        return out.toString();
    }

    private String format(String pattern) {
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * Gives the displayed text here, while Minecraft's toString gives a debug form with contents,
     * style and siblings.
     */
    @Override
    public String toString() {
        return getString();
    }
}
