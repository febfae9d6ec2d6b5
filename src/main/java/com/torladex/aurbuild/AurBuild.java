/*
 * Registers the mod's blocks, items, block entities, menus and creative tab through deferred
 * registers, then attaches them to the mod event bus from the constructor. Each supplier runs only
 * when its registry fires, so an entry can call get on another entry as long as that entry's
 * registry has already fired. Capabilities give the gadget an energy store and the two machines
 * energy and item handling, with the gadget's sizes read from Config. Support for ae2 is added
 * only when that mod is loaded, both at common setup and during capability registration.
 */
package com.torladex.aurbuild;

import com.mojang.logging.LogUtils;
import com.torladex.aurbuild.block.CoalGeneratorBlock;
import com.torladex.aurbuild.block.UpgradeStationBlock;
import com.torladex.aurbuild.block.entity.CoalGeneratorBlockEntity;
import com.torladex.aurbuild.block.entity.UpgradeStationBlockEntity;
import com.torladex.aurbuild.compat.ae2.Ae2Bridge;
import com.torladex.aurbuild.compat.ae2.Ae2GadgetCompat;
import com.torladex.aurbuild.component.GadgetUpgrade;
import com.torladex.aurbuild.component.ModDataComponents;
import com.torladex.aurbuild.item.ComponentEnergyStorage;
import com.torladex.aurbuild.item.MachineBlockItem;
import com.torladex.aurbuild.item.TextureGadgetItem;
import com.torladex.aurbuild.item.UpgradeItem;
import com.torladex.aurbuild.menu.CoalGeneratorMenu;
import com.torladex.aurbuild.menu.UpgradeStationMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(AurBuild.MODID)
public class AurBuild {
    /**
     * Must match the namespace written into the hard-coded translation keys below, such as
     * block.aurbuild.coal_generator.desc.
     */
    public static final String MODID = "aurbuild";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * A deferred register only collects suppliers; nothing is created until the register is
     * attached to the bus in the constructor and the matching registry event fires.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MODID);

    public static final DeferredItem<Item> TEXTURE_GADGET = ITEMS.register("texture_gadget",
            () -> new TextureGadgetItem(new Item.Properties()));

    /**
     * Silk touch, efficiency and void overflow upgrades stack to 1, while the range upgrade stacks
     * to 8, so one slot can hold up to eight range upgrades but only one of each other kind.
     */
    public static final DeferredItem<UpgradeItem> SILK_TOUCH_UPGRADE = ITEMS.register("silk_touch_upgrade",
            () -> new UpgradeItem(new Item.Properties().stacksTo(1), GadgetUpgrade.SILK_TOUCH));

    public static final DeferredItem<UpgradeItem> RANGE_UPGRADE = ITEMS.register("range_upgrade",
            () -> new UpgradeItem(new Item.Properties().stacksTo(8), GadgetUpgrade.RANGE_EXTENSION));

    public static final DeferredItem<UpgradeItem> EFFICIENCY_UPGRADE = ITEMS.register("efficiency_upgrade",
            () -> new UpgradeItem(new Item.Properties().stacksTo(1), GadgetUpgrade.EFFICIENCY));

    public static final DeferredItem<UpgradeItem> VOID_OVERFLOW_UPGRADE = ITEMS.register("void_overflow_upgrade",
            () -> new UpgradeItem(new Item.Properties().stacksTo(1), GadgetUpgrade.VOID_OVERFLOW));

    /**
     * Gives light level 13 while the LIT block state property is true and 0 otherwise, so the
     * generator glows only in its lit state.
     */
    public static final DeferredBlock<CoalGeneratorBlock> COAL_GENERATOR = BLOCKS.register("coal_generator",
            () -> new CoalGeneratorBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_GRAY)
                    .strength(3.5f)
                    .sound(SoundType.METAL)
                    .lightLevel(state -> state.getValue(CoalGeneratorBlock.LIT) ? 13 : 0)));

    /**
     * COAL_GENERATOR.get() runs inside the supplier during item registration, so the block must
     * already be registered by then; the tooltip key list is also built at that moment.
     */
    public static final DeferredItem<BlockItem> COAL_GENERATOR_ITEM = ITEMS.register("coal_generator",
            () -> new MachineBlockItem(COAL_GENERATOR.get(), new Item.Properties(),
                    "block.aurbuild.coal_generator.desc", coalGeneratorShiftKeys()));

    /**
     * Returns a mutable list of three tooltip keys, or four when ae2 is loaded, so the fourth line
     * is only offered alongside the ae2 integration.
     */
    private static List<String> coalGeneratorShiftKeys() {
        ArrayList<String> keys = new ArrayList<>(List.of(
                "block.aurbuild.coal_generator.shift_1",
                "block.aurbuild.coal_generator.shift_2",
                "block.aurbuild.coal_generator.shift_3"));
        if (ModList.get().isLoaded("ae2"))
            keys.add("block.aurbuild.coal_generator.shift_4");
        return keys;
    }

    /**
     * The type is valid only for COAL_GENERATOR, and build(null) supplies no data-fixer type.
     */
    public static final Supplier<BlockEntityType<CoalGeneratorBlockEntity>> COAL_GENERATOR_BE =
            BLOCK_ENTITIES.register("coal_generator", () ->
                    BlockEntityType.Builder.of(CoalGeneratorBlockEntity::new, COAL_GENERATOR.get()).build(null));

    /**
     * IMenuTypeExtension.create lets the client factory read an extra network buffer when the menu
     * is opened.
     */
    public static final Supplier<MenuType<CoalGeneratorMenu>> COAL_GENERATOR_MENU =
            MENUS.register("coal_generator",
                    () -> IMenuTypeExtension.create(CoalGeneratorMenu::clientFactory));

    public static final DeferredBlock<UpgradeStationBlock> UPGRADE_STATION = BLOCKS.register("upgrade_station",
            () -> new UpgradeStationBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(2.5f)
                    .sound(SoundType.METAL)));

    public static final DeferredItem<BlockItem> UPGRADE_STATION_ITEM = ITEMS.register("upgrade_station",
            () -> new MachineBlockItem(UPGRADE_STATION.get(), new Item.Properties(),
                    "block.aurbuild.upgrade_station.desc",
                    List.of("block.aurbuild.upgrade_station.shift_1",
                            "block.aurbuild.upgrade_station.shift_2",
                            "block.aurbuild.upgrade_station.shift_3")));

    public static final Supplier<BlockEntityType<UpgradeStationBlockEntity>> UPGRADE_STATION_BE =
            BLOCK_ENTITIES.register("upgrade_station", () ->
                    BlockEntityType.Builder.of(UpgradeStationBlockEntity::new, UPGRADE_STATION.get()).build(null));

    public static final Supplier<MenuType<UpgradeStationMenu>> UPGRADE_STATION_MENU =
            MENUS.register("upgrade_station",
                    () -> IMenuTypeExtension.create(UpgradeStationMenu::clientFactory));

    /**
     * Placed after the vanilla combat tab; the icon is a supplier, so the gadget item is resolved
     * only when the tab needs it.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BUILDER_TOOLS_TAB =
            CREATIVE_MODE_TABS.register("builder_tools", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.aurbuild.builder_tools"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> TEXTURE_GADGET.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order these calls are made.
                        output.accept(TEXTURE_GADGET.get());
                        output.accept(COAL_GENERATOR_ITEM.get());
                        output.accept(UPGRADE_STATION_ITEM.get());
                        output.accept(SILK_TOUCH_UPGRADE.get());
                        output.accept(RANGE_UPGRADE.get());
                        output.accept(EFFICIENCY_UPGRADE.get());
                        output.accept(VOID_OVERFLOW_UPGRADE.get());
                    })
                    .build());

    /**
     * Every register and listener is attached here, during construction, so they are in place
     * before the mod bus fires its registry and setup events.
     */
    public AurBuild(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);
        // Data components live in their own register class and need the same bus hookup.
        ModDataComponents.register(modEventBus);

        modEventBus.addListener(this::registerCapabilities);

        // Config.SPEC is built when Config's static fields are initialised, which happens no later
        // than this first access.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the linkable registration on the main thread after parallel setup, and
        // Ae2GadgetCompat is referenced only behind the ae2 check.
        if (ModList.get().isLoaded("ae2"))
            event.enqueueWork(Ae2GadgetCompat::registerLinkable);
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // A new ComponentEnergyStorage wraps the stack on each lookup, with capacity and one rate
        // used for both receive and extract read from Config at that moment; with the defaults
        // that is 1,000,000 FE and 10,000 FE per tick each way.
        event.registerItem(Capabilities.EnergyStorage.ITEM,
                (stack, ctx) -> new ComponentEnergyStorage(stack,
                        Config.ENERGY_CAPACITY.getAsInt(),
                        Config.ENERGY_TRANSFER_RATE.getAsInt(),
                        Config.ENERGY_TRANSFER_RATE.getAsInt()),
                TEXTURE_GADGET.get());
        // The side argument is ignored, so every face, and a null side, exposes the same energy
        // storage and item handler.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                COAL_GENERATOR_BE.get(),
                (be, side) -> be.getEnergyStorage());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK,
                COAL_GENERATOR_BE.get(),
                (be, side) -> be.getItemHandler());
        // The upgrade station hands out its items field directly, on all sides.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK,
                UPGRADE_STATION_BE.get(),
                (be, side) -> be.items);
        // Extra ae2 capabilities for the coal generator are registered only when ae2 is loaded.
        if (ModList.get().isLoaded("ae2"))
            Ae2Bridge.registerCapabilities(event, COAL_GENERATOR_BE.get());
    }
}
