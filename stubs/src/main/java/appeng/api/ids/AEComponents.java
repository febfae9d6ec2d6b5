// Stand-in for the Applied Energistics 2 API: the wireless link target component.
package appeng.api.ids;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class AEComponents {
    /**
     * Registers when the class loads; AE2 itself uses a deferred register.
     */
    public static final DataComponentType<GlobalPos> WIRELESS_LINK_TARGET = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("ae2", "wireless_link_target"),
            DataComponentType.<GlobalPos>builder().persistent(GlobalPos.CODEC).build());

    private AEComponents() {}
}
