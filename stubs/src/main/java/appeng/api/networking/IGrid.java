// Stand-in for the Applied Energistics 2 API: a network of nodes with its services.
package appeng.api.networking;

import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.storage.IStorageService;

public interface IGrid {
    IEnergyService getEnergyService();

    IStorageService getStorageService();
}
