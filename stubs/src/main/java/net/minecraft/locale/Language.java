// Stand-in for Minecraft 1.21.1: en_us translations read from assets/<namespace>/lang on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class Language {
    private static Map<String, String> loaded;

    public static synchronized String getOrDefault(String key) {
        if (loaded == null) {
            loaded = new HashMap<>();
            // Only en_us from the class path; Minecraft layers the selected language over en_us
            // from the loaded resource packs.
            for (String namespace : ModList.get().namespaces()) load("assets/" + namespace + "/lang/en_us.json");
        }
        return loaded.getOrDefault(key, key);
    }

    public static synchronized void reload() {
        loaded = null;
    }

    private static void load(String path) {
        try {
            Enumeration<URL> urls = Language.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    loaded.putAll(new Gson().<Map<String, String>>fromJson(r, new TypeToken<Map<String, String>>() {}.getType()));
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private Language() {}
}
