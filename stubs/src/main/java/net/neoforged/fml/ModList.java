// Stand-in for NeoForge 21.1: the mods the loader loaded.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /** Stand-in: the loader adds each mod it loads. */
    public void add(ModContainer container) {
        mods.put(container.getModId(), container);
    }

    /** Stand-in: the asset namespaces, minecraft and each loaded mod. */
    public List<String> namespaces() {
        List<String> out = new ArrayList<>(List.of("minecraft"));
        out.addAll(mods.keySet());
        return out;
    }
}
