// The start: loads the mod in the stand-in host, as NeoForge would at game start, and prints what it registered.

import com.torladex.aurbuild.AurBuild;

import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Example {
    public static void main(String[] args) {
        // StandInLoader.load() has to run first: every registry, tab, payload map, screen map and
        // key list read below is only filled once loading returns.
        StandInLoader.load();
        print("Items", BuiltInRegistries.ITEM);
        print("Blocks", BuiltInRegistries.BLOCK);
        print("Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        print("Menu types", BuiltInRegistries.MENU);
        print("Data component types", BuiltInRegistries.DATA_COMPONENT_TYPE);

        // get() resolves the registered tab, so it can only be called after loading has registered
        // it.
        CreativeModeTab tab = AurBuild.BUILDER_TOOLS_TAB.get();
        // The tab's display items are empty until buildContents runs, so it must come before
        // getDisplayItems below.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        System.out.println("Creative tab '" + tab.getDisplayName().getString() + "':");
        for (ItemStack stack : tab.getDisplayItems()) System.out.println("  " + stack.getHoverName().getString());

        System.out.println("Payloads to the server:");
        // Prints the id of each payload registered for the client-to-server direction, in the
        // map's key order.
        PayloadRegistrar.TO_SERVER.keySet().forEach(id -> System.out.println("  " + id));
        System.out.println("Menu screens:");
        // Screens are keyed by menu type, so each key is turned back into its registry name for
        // printing.
        MenuScreens.SCREENS.keySet().forEach(type -> System.out.println("  " + BuiltInRegistries.MENU.getKey(type)));
        System.out.println("Key mappings:");
        // Unlike the registry sections, key mappings get no namespace filter: every entry in the
        // client's keyMappings array is printed with its raw key code and category.
        for (KeyMapping key : Minecraft.getInstance().keyMappings)
            System.out.println("  " + key.getName() + " (key code " + key.getKey().getValue() + ", " + key.getCategory() + ")");
    }

    /**
     * Prints the title and then only the ids whose namespace equals AurBuild.MODID, so base-game
     * entries are left out. A section with no lines under its title means the mod registered
     * nothing of that kind.
     */
    private static void print(String title, Registry<?> registry) {
        System.out.println(title + ":");
        for (Map.Entry<ResourceLocation, ?> e : registry.entries().entrySet())
            if (e.getKey().getNamespace().equals(AurBuild.MODID)) System.out.println("  " + e.getKey());
    }
}
