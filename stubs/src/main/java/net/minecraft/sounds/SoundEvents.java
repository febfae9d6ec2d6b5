// Stand-in for Minecraft 1.21.1: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * A direct holder here, unlike the game's registered reference holder.
     */
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(of("ui.button.click"));
    public static final SoundEvent SMITHING_TABLE_USE = of("block.smithing_table.use");
    public static final SoundEvent BEACON_POWER_SELECT = of("block.beacon.power_select");

    private static SoundEvent of(String name) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }

    private SoundEvents() {}
}
