package com.torladex.aurbuild.item;

import com.torladex.aurbuild.Config;
import com.torladex.aurbuild.compat.ae2.Ae2GadgetCompat;
import com.torladex.aurbuild.component.GadgetMode;
import com.torladex.aurbuild.component.GadgetSelection;
import com.torladex.aurbuild.component.GadgetUpgrade;
import com.torladex.aurbuild.component.ModDataComponents;
import com.torladex.aurbuild.component.PaletteEntry;
import com.torladex.aurbuild.component.TexturePalette;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

public class TextureGadgetItem extends Item {
    /**
     * This is checked once, when the class loads.
     */
    private static final boolean AE2_LOADED = ModList.get().isLoaded("ae2");

    /**
     * Base cap on the total number of blocks in a selection. Range upgrades
     * raise it; bounding boxes are not clipped — a larger selection is
     * rejected outright.
     */
    public static final int MAX_VOLUME = 64 * 64;
    private static final int ENERGY_BAR_COLOR = 0x3FB7FF;

    public TextureGadgetItem(Item.Properties properties) {
        // Each gadget holds exactly one item, so energy, selection and palette belong to that
        // single stack.
        super(properties.stacksTo(1)
                .component(ModDataComponents.TEXTURE_PALETTE.get(), TexturePalette.EMPTY)
                .component(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY)
                .component(ModDataComponents.GADGET_MODE.get(), GadgetMode.RANDOM)
                .component(ModDataComponents.ENERGY.get(), 0));
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // Only shown while the gadget holds some energy.
        return stack.getOrDefault(ModDataComponents.ENERGY.get(), 0) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        int e = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
        int cap = Config.ENERGY_CAPACITY.getAsInt();
        // This guards the division below against a zero or negative configured capacity.
        if (cap <= 0) return 0;
        // The bar is 13 pixels wide, and clamping keeps it there even if stored energy exceeds
        // capacity. For example, 500 out of 1000 gives round(6.5) = 7.
        return Math.round(13.0F * Mth.clamp(e, 0, cap) / cap);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return ENERGY_BAR_COLOR;
    }

    /**
     * A pending corner only lives while the gadget is held: as soon as it is
     * in neither the main hand nor the offhand, the selection is cleared.
     */
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.isClientSide) return;
        if (!(entity instanceof Player player)) return;
        GadgetSelection sel = stack.getOrDefault(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
        if (!sel.hasA()) return;
        // This compares references, so only this exact stack instance counts as held. An equal
        // copy in another slot does not count.
        boolean held = player.getMainHandItem() == stack || player.getOffhandItem() == stack;
        if (!held) {
            stack.set(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
        }
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Player player = ctx.getPlayer();
        // Uses without a player, such as automated ones, are passed on untouched.
        if (player == null) return InteractionResult.PASS;
        Level level = ctx.getLevel();
        ItemStack stack = ctx.getItemInHand();
        BlockPos clickedPos = ctx.getClickedPos();

        // Shift-clicking a block always edits the palette, before any energy or selection checks.
        // Adding to the palette costs no energy.
        if (player.isShiftKeyDown()) {
            return addToPalette(stack, level, clickedPos, player);
        }

        // Pre-check: if energy-per-block is non-zero (and the player isn't
        // in creative), refuse the click before mutating anything.
        if (!player.getAbilities().instabuild) {
            int cost = Config.ENERGY_PER_BLOCK.getAsInt();
            int stored = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
            // This pre-check uses the configured base cost without the efficiency discount. It
            // leaves the pending selection untouched.
            if (cost > 0 && stored < cost) {
                if (!level.isClientSide) {
                    player.displayClientMessage(Component.translatable("item.aurbuild.texture_gadget.no_energy"), true);
                }
                return InteractionResult.FAIL;
            }
        }

        GadgetSelection selection = stack.getOrDefault(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
        // The first click stores corner A, and the second click supplies corner B directly. Corner
        // B is never stored.
        if (!selection.hasA()) {
            return setCornerA(stack, level, clickedPos, player);
        }
        return executeReplace(stack, level, selection.cornerA().get(), clickedPos, player);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!player.isShiftKeyDown()) {
            return InteractionResultHolder.pass(stack);
        }
        if (!level.isClientSide) {
            // Cancels any in-progress selection (and clears the palette if no
            // selection is active).
            GadgetSelection sel = stack.getOrDefault(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
            // A first shift-use cancels a pending selection. Only a shift-use with no selection
            // clears the palette.
            if (sel.hasA()) {
                stack.set(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
                player.displayClientMessage(Component.translatable("item.aurbuild.texture_gadget.selection_cancelled"), true);
            } else {
                TexturePalette palette = stack.getOrDefault(ModDataComponents.TEXTURE_PALETTE.get(), TexturePalette.EMPTY);
                if (!palette.isEmpty()) {
                    stack.set(ModDataComponents.TEXTURE_PALETTE.get(), TexturePalette.EMPTY);
                    player.displayClientMessage(Component.translatable("item.aurbuild.texture_gadget.cleared"), true);
                }
            }
        }
        // This succeeds even when there was nothing to cancel or clear.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    private InteractionResult addToPalette(ItemStack stack, Level level, BlockPos clickedPos, Player player) {
        BlockState state = level.getBlockState(clickedPos);
        Block block = state.getBlock();
        // Only blocks with an item form are accepted, because placements are paid for by consuming
        // that item. FAIL ends the click, so the sneak-use does not go on to cancel or clear.
        if (block == Blocks.AIR || block.asItem() == Items.AIR) {
            return InteractionResult.FAIL;
        }
        // The client reports success so the hand swings. The duplicate and full checks below are
        // decided on the server.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        TexturePalette palette = stack.getOrDefault(ModDataComponents.TEXTURE_PALETTE.get(), TexturePalette.EMPTY);
        if (palette.contains(block)) {
            player.displayClientMessage(Component.translatable("item.aurbuild.texture_gadget.duplicate", block.getName()), true);
            return InteractionResult.FAIL;
        }
        if (palette.isFull()) {
            player.displayClientMessage(Component.translatable("item.aurbuild.texture_gadget.full"), true);
            return InteractionResult.FAIL;
        }
        stack.set(ModDataComponents.TEXTURE_PALETTE.get(), palette.add(block));
        player.displayClientMessage(Component.translatable("item.aurbuild.texture_gadget.added", block.getName()), true);
        return InteractionResult.CONSUME;
    }

    private InteractionResult setCornerA(ItemStack stack, Level level, BlockPos clickedPos, Player player) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // Starting from EMPTY discards any earlier selection state.
        stack.set(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY.withA(clickedPos));
        player.displayClientMessage(
                Component.translatable("item.aurbuild.texture_gadget.corner_a_set",
                        clickedPos.getX(), clickedPos.getY(), clickedPos.getZ()),
                true
        );
        // With a null player, the sound is played to everyone nearby, including the clicking
        // player.
        level.playSound(null, clickedPos, SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.PLAYERS, 0.4F, 1.6F);
        return InteractionResult.CONSUME;
    }

    /**
     * What fed the placement of a given block: creative mode (always treated
     * as having the block), a stack in the player's inventory, or the linked
     * AE2 network. Kept in a list parallel to the available palette entries
     * so both can be indexed by the same integer.
     */
    private record BlockSource(@Nullable ItemStack inv, boolean fromNetwork) {
        /**
         * A creative source carries an empty stack, so the commit step never shrinks anything for
         * it.
         */
        static BlockSource creative()              { return new BlockSource(ItemStack.EMPTY, false); }
        static BlockSource inventory(ItemStack s)  { return new BlockSource(s, false); }
        static BlockSource network()               { return new BlockSource(null, true); }
    }

    private InteractionResult executeReplace(ItemStack stack, Level level, BlockPos cornerA, BlockPos cornerB, Player player) {
        TexturePalette palette = stack.getOrDefault(ModDataComponents.TEXTURE_PALETTE.get(), TexturePalette.EMPTY);
        if (palette.isEmpty()) {
            if (!level.isClientSide) {
                stack.set(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
                player.displayClientMessage(Component.translatable("item.aurbuild.texture_gadget.empty"), true);
            }
            return InteractionResult.FAIL;
        }

        int minX = Math.min(cornerA.getX(), cornerB.getX());
        int minY = Math.min(cornerA.getY(), cornerB.getY());
        int minZ = Math.min(cornerA.getZ(), cornerB.getZ());
        int maxX = Math.max(cornerA.getX(), cornerB.getX());
        int maxY = Math.max(cornerA.getY(), cornerB.getY());
        int maxZ = Math.max(cornerA.getZ(), cornerB.getZ());

        // Corners are inclusive, so clicking the same block twice gives a 1×1×1 area.
        int dx = maxX - minX + 1;
        int dy = maxY - minY + 1;
        int dz = maxZ - minZ + 1;

        // Each range upgrade doubles the per-axis cap (up to 8 upgrades) and
        // the total volume cap (up to 4 upgrades).
        List<GadgetUpgrade> upgrades = stack.getOrDefault(ModDataComponents.UPGRADES.get(), List.of());
        int rangeTier = Math.min(GadgetUpgrade.countOf(upgrades, GadgetUpgrade.RANGE_EXTENSION), 8);
        // Each range upgrade doubles the axis cap, and the tier is capped at 8. For example, a
        // configured 64 with 3 upgrades gives 64 << 3 = 512.
        int maxAxis = Config.MAX_AXIS_LENGTH.getAsInt() << rangeTier;
        // The volume cap only counts up to 4 range upgrades. With 6 upgrades the axis cap is
        // shifted by 6 but the volume cap is 4096 << 4 = 65536.
        long volumeCap = (long) MAX_VOLUME << Math.min(rangeTier, 4);

        // Axis lengths are checked before volume so an over-long selection gets the more specific
        // message.
        if (dx > maxAxis || dy > maxAxis || dz > maxAxis) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("item.aurbuild.texture_gadget.too_long", Math.max(dx, Math.max(dy, dz)), maxAxis), true);
            }
            return InteractionResult.FAIL;
        }

        // Multiplying in long keeps the product from overflowing int. For example, three 2048-long
        // axes give about 8.6 billion, far past the int range.
        long volume = (long) dx * dy * dz;
        if (volume > volumeCap) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("item.aurbuild.texture_gadget.too_big", volume, volumeCap), true);
            }
            return InteractionResult.FAIL;
        }

        // All the size checks above also run on the client, so both sides agree on FAIL. Messages
        // are sent only from the server.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        boolean creative = player.getAbilities().instabuild;
        GadgetMode mode = stack.getOrDefault(ModDataComponents.GADGET_MODE.get(), GadgetMode.RANDOM);

        // Efficiency upgrade halves the per-block FE cost (rounded down, but
        // never below 1 when a base cost is configured).
        boolean efficiency = upgrades.contains(GadgetUpgrade.EFFICIENCY);
        int baseCost = Config.ENERGY_PER_BLOCK.getAsInt();
        // For example, a base cost of 5 with efficiency gives 2, and a base cost of 1 with
        // efficiency still gives 1. A base cost of 0 or less disables energy use entirely.
        int costPerBlock = baseCost > 0 ? Math.max(1, baseCost / (efficiency ? 2 : 1)) : 0;
        boolean energyOn = !creative && costPerBlock > 0;
        int budget = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);

        // This check uses the cost after the efficiency discount. Unlike the pre-check in useOn,
        // it also clears the pending selection.
        if (energyOn && budget < costPerBlock) {
            stack.set(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
            player.displayClientMessage(Component.translatable("item.aurbuild.texture_gadget.no_energy"), true);
            return InteractionResult.FAIL;
        }

        int placed = 0;
        boolean energyDepleted = false;

        // The && short-circuits, so Ae2GadgetCompat is only called when ae2 is loaded. Storage is
        // resolved once for the whole area.
        Object networkStorage = (AE2_LOADED && Ae2GadgetCompat.isLinked(stack))
                ? Ae2GadgetCompat.resolveStorage(stack, level)
                : null;

        // Resolve the toggleable upgrades once instead of per block.
        List<GadgetUpgrade> disabled = stack.getOrDefault(ModDataComponents.DISABLED_UPGRADES.get(), List.of());
        boolean silkTouch = GadgetUpgrade.isActive(upgrades, disabled, GadgetUpgrade.SILK_TOUCH);
        boolean voidEnabled = GadgetUpgrade.isActive(upgrades, disabled, GadgetUpgrade.VOID_OVERFLOW);
        ServerLevel serverLevel = (ServerLevel) level;

        outer:
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState existing = level.getBlockState(pos);
                    if (existing.isAir()) continue;
                    if (existing.getDestroySpeed(level, pos) < 0) continue; // bedrock-like
                    // Because of this skip, computeDrops is never reached for a block with a block
                    // entity, so its block-entity lookup finds none.
                    if (level.getBlockEntity(pos) != null) continue; // don't vaporize containers / BEs

                    // Build the feasibility list: a palette entry counts as
                    // "reachable" only if the player is in creative mode, can
                    // pull it from the linked AE2 storage, or actually has the
                    // block in the inventory.
                    //
                    // The source is captured per entry so the commit phase can
                    // decrement from the correct place.
                    List<PaletteEntry> available = new ArrayList<>();
                    // Availability is rebuilt for every position because earlier placements may
                    // have emptied an inventory stack or drained a network item. An emptied stack
                    // is no longer found, since findStackInInventory skips empty slots.
                    List<BlockSource> sources = new ArrayList<>();
                    for (PaletteEntry entry : palette.entries()) {
                        Item entryItem = entry.block().asItem();
                        if (creative) {
                            available.add(entry);
                            sources.add(BlockSource.creative());
                            continue;
                        }
                        // AE2 network: simulate so we don't burn anything on the
                        // pre-flight pass.
                        if (networkStorage != null && Ae2GadgetCompat.tryExtractOne(networkStorage, entryItem, player, true)) {
                            available.add(entry);
                            sources.add(BlockSource.network());
                            continue;
                        }
                        ItemStack invSrc = findStackInInventory(player, entryItem);
                        if (invSrc != null) {
                            available.add(entry);
                            sources.add(BlockSource.inventory(invSrc));
                        }
                    }

                    // In creative mode this list is never empty, because the palette was checked
                    // as non-empty above.
                    if (available.isEmpty()) {
                        // Player ran out everywhere — abort the rest of the area.
                        break outer;
                    }

                    int idx;
                    if (mode == GadgetMode.WEIGHTED) {
                        PaletteEntry picked = TexturePalette.pickWeighted(available, level.getRandom());
                        // The index maps the picked entry back to its parallel entry in sources.
                        idx = available.indexOf(picked);
                    } else {
                        idx = level.getRandom().nextInt(available.size());
                    }
                    PaletteEntry entry = available.get(idx);
                    BlockSource picked = sources.get(idx);

                    BlockState newState = entry.block().defaultBlockState();
                    // The null entity means any entity collision at the position blocks placement.
                    // The position is skipped before anything changes.
                    if (!level.isUnobstructed(newState, pos, null)) continue;

                    // Energy budget gates *real* replacements only — bedrock,
                    // block-entity blocks and already-air positions are skipped
                    // before this check.
                    if (energyOn && budget < costPerBlock) {
                        energyDepleted = true;
                        break outer;
                    }

                    // Snapshot drops BEFORE the swap so silk touch can emit the
                    // block item itself instead of whatever the loot table of
                    // the original state would have rolled.
                    List<ItemStack> drops = computeDrops(serverLevel, pos, existing, player, silkTouch);

                    // Two-step swap: clear the existing block to AIR, then place
                    // the new block (flags=3 keeps clients notified).
                    if (!level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3)) continue;
                    // The old block is already air here. If this placement fails, the position
                    // stays empty, and no energy or block is charged.
                    if (!level.setBlock(pos, newState, 3)) {
                        // The old block is already gone, so still hand out its
                        // drops; nothing is consumed for the failed placement.
                        releaseDrops(level, pos, drops, player, networkStorage, voidEnabled);
                        continue;
                    }

                    // Hand out the harvested block's drops, then consume the
                    // placed block from its source.
                    releaseDrops(level, pos, drops, player, networkStorage, voidEnabled);

                    if (!creative) {
                        if (picked.fromNetwork()) {
                            // The earlier pass only simulated this extraction. This call is the
                            // real one that removes the placed block from the network.
                            Ae2GadgetCompat.tryExtractOne(networkStorage, entry.block().asItem(), player, false);
                        } else if (picked.inv() != null && !picked.inv().isEmpty()) {
                            // This is the live inventory stack returned by findStackInInventory,
                            // so shrinking it removes the item from the player directly.
                            picked.inv().shrink(1);
                        }
                    }
                    // Energy is charged only after a successful placement. Skipped or failed
                    // positions cost nothing.
                    if (energyOn) budget -= costPerBlock;
                    placed++;
                }
            }
        }

        // The selection is cleared after every run, including partial or empty ones, so the next
        // click starts a new corner A.
        stack.set(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
        if (energyOn) {
            // Energy is written back only when it was being drawn. Creative use never changes the
            // stored energy.
            stack.set(ModDataComponents.ENERGY.get(), budget);
        }
        String key = energyDepleted
                ? "item.aurbuild.texture_gadget.replaced_partial_energy"
                : "item.aurbuild.texture_gadget.replaced";
        // The total reported is the whole box volume, including air and skipped positions, not
        // only the replaceable ones.
        player.displayClientMessage(Component.translatable(key, placed, volume), true);
        return InteractionResult.CONSUME;
    }

    /**
     * Find a stack of the given item in the player's real inventory. Returns
     * the actual {@link ItemStack} so the caller can decrement it directly.
     */
    @Nullable
    private static ItemStack findStackInInventory(Player player, Item item) {
        var inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            // The first non-empty matching stack in container order is returned, across every slot
            // the inventory exposes.
            if (!s.isEmpty() && s.is(item)) return s;
        }
        return null;
    }

    /**
     * Snapshot the drops a block would yield if broken. Silk touch drops the
     * block item itself (when the block has one); otherwise
     * {@link Block#getDrops} is used with an empty tool.
     */
    private static List<ItemStack> computeDrops(ServerLevel level, BlockPos pos, BlockState state, Player player, boolean silkTouch) {
        if (silkTouch) {
            Item blockItem = state.getBlock().asItem();
            // A block with no item form falls through to its normal loot drops even with silk
            // touch.
            if (blockItem != Items.AIR) {
                return List.of(new ItemStack(blockItem));
            }
        }
        BlockEntity be = level.getBlockEntity(pos);
        // The tool is empty, so drops are rolled as if the block were broken by hand.
        return Block.getDrops(state, level, pos, be, player, ItemStack.EMPTY);
    }

    /**
     * Push harvested drops somewhere useful. With Void Overflow active we
     * just discard them. Otherwise: try the AE2 network first, fall back
     * to the player's inventory, then drop anything that still won't fit
     * on the ground at the replaced position.
     */
    private static void releaseDrops(Level level, BlockPos pos, List<ItemStack> drops, Player player,
                                     @Nullable Object networkStorage, boolean voidEnabled) {
        // With void active, every drop is discarded, including any the network could have taken.
        if (voidEnabled) return;
        for (ItemStack drop : drops) {
            if (drop.isEmpty()) continue;
            if (networkStorage != null) {
                // The drop's count is cut to whatever the network did not accept.
                int leftover = Ae2GadgetCompat.tryInsert(networkStorage, drop, player);
                if (leftover <= 0) continue;
                drop.setCount(leftover);
            }
            // The inventory add shrinks the drop in place, so whatever remains afterwards is
            // popped on the ground.
            player.getInventory().add(drop);
            if (!drop.isEmpty()) {
                Block.popResource(level, pos, drop);
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
        int cap = Config.ENERGY_CAPACITY.getAsInt();
        // Raw energy numbers, always shown.
        tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.energy", energy, cap)
                .withStyle(ChatFormatting.AQUA));

        if (AE2_LOADED) {
            boolean linked = Ae2GadgetCompat.isLinked(stack);
            String key = linked ? "item.aurbuild.texture_gadget.tooltip.ae2_linked"
                    : "item.aurbuild.texture_gadget.tooltip.ae2_unlinked";
            tooltip.add(Component.translatable(key).withStyle(linked ? ChatFormatting.GREEN : ChatFormatting.RED));
        }

        // Tooltip layers:
        //   no modifier → hints that shift/ctrl expand details.
        //   shift held  → FE cost, axis cap, upgrades, palette and selection.
        //   ctrl  held  → help entries that explain the gadget mechanics.
        boolean shift = Screen.hasShiftDown();
        boolean ctrl = Screen.hasControlDown();

        // Shift and ctrl can both be held, and then both layers are shown.
        if (shift) appendShiftLayer(stack, tooltip);
        if (ctrl) appendCtrlLayer(tooltip);
        if (!shift && !ctrl) {
            tooltip.add(Component.empty());
            tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.shift_hint")
                    .withStyle(ChatFormatting.DARK_GRAY));
            tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.ctrl_hint")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Shift layer: FE cost, axis cap, upgrades, palette and selection — the
     * "what is this gadget set up to do" view.
     */
    private static void appendShiftLayer(ItemStack stack, List<Component> tooltip) {
        TexturePalette palette = stack.getOrDefault(ModDataComponents.TEXTURE_PALETTE.get(), TexturePalette.EMPTY);
        GadgetSelection selection = stack.getOrDefault(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
        List<GadgetUpgrade> upgrades = stack.getOrDefault(ModDataComponents.UPGRADES.get(), List.of());
        List<GadgetUpgrade> disabled = stack.getOrDefault(ModDataComponents.DISABLED_UPGRADES.get(), List.of());

        boolean efficiency = upgrades.contains(GadgetUpgrade.EFFICIENCY);
        int baseCost = Config.ENERGY_PER_BLOCK.getAsInt();
        int feCost = baseCost > 0 ? Math.max(1, baseCost / (efficiency ? 2 : 1)) : 0;
        int rangeTier = Math.min(GadgetUpgrade.countOf(upgrades, GadgetUpgrade.RANGE_EXTENSION), 8);
        int maxAxis = Config.MAX_AXIS_LENGTH.getAsInt() << rangeTier;

        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.fe_per_block", feCost)
                .withStyle(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.axis_cap", maxAxis)
                .withStyle(ChatFormatting.DARK_AQUA));

        if (!upgrades.isEmpty()) {
            tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.upgrades_header")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
            var counts = new EnumMap<GadgetUpgrade, Integer>(GadgetUpgrade.class);
            // Duplicate upgrades are merged into one line with a ×N count.
            for (GadgetUpgrade u : upgrades) counts.merge(u, 1, Integer::sum);
            for (var entry : counts.entrySet()) {
                GadgetUpgrade u = entry.getKey();
                String mark = entry.getValue() > 1 ? " ×" + entry.getValue() : "";
                Component line = Component.literal(" • ").withStyle(ChatFormatting.DARK_GRAY)
                        .append(Component.translatable(u.translationKey()).append(Component.literal(mark))
                                .withStyle(ChatFormatting.LIGHT_PURPLE));
                if (u.isToggleable()) {
                    // A toggleable upgrade counts as on unless it appears in the disabled list.
                    boolean on = !disabled.contains(u);
                    line = line.copy().append(Component.literal(on ? "  ON" : "  OFF")
                            .withStyle(on ? ChatFormatting.GREEN : ChatFormatting.RED));
                }
                tooltip.add(line);
            }
        }

        tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.header", palette.size(), TexturePalette.MAX_SIZE)
                .withStyle(ChatFormatting.GRAY));

        if (palette.isEmpty()) {
            tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.empty")
                    .withStyle(ChatFormatting.DARK_GRAY));
        } else {
            for (Block b : palette.blocks()) {
                tooltip.add(Component.literal(" • ").withStyle(ChatFormatting.DARK_GRAY)
                        .append(b.getName().copy().withStyle(ChatFormatting.GRAY)));
            }
        }

        if (selection.hasA()) {
            BlockPos a = selection.cornerA().get();
            tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.corner_a", a.getX(), a.getY(), a.getZ())
                    .withStyle(ChatFormatting.YELLOW));
        }
    }

    /**
     * Ctrl layer: how-to / mechanics.
     */
    private static void appendCtrlLayer(List<Component> tooltip) {
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.help_palette")
                .withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.help_select")
                .withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.help_gui")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
