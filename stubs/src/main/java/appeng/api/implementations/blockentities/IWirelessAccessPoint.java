// Stand-in for the Applied Energistics 2 API: a wireless access point's grid.
package appeng.api.implementations.blockentities;

import appeng.api.networking.IGrid;

public interface IWirelessAccessPoint {
    IGrid getGrid();
}
