// Stand-in for Applied Energistics 2: a grid with an energy buffer and an item store, each with a capacity (0 for a lone node).
package appeng.me;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEItemKey;
import appeng.api.storage.MEStorage;

import java.util.LinkedHashMap;
import java.util.Map;

public class Grid implements IGrid {
    private double energyCapacity;
    private final long itemCapacity;
    private double storedPower;
    private final Map<AEItemKey, Long> items = new LinkedHashMap<>();

    public Grid(double energyCapacity, long itemCapacity) {
        this.energyCapacity = energyCapacity;
        this.itemCapacity = itemCapacity;
    }

    /** Stand-in: energy storage added to the grid, as an energy cell would. */
    public void setEnergyCapacity(double capacity) {
        energyCapacity = capacity;
    }

    private final IEnergyService energy = new IEnergyService() {
        @Override
        public double injectPower(double amt, Actionable mode) {
            double fits = Math.min(amt, energyCapacity - storedPower);
            if (mode == Actionable.MODULATE) storedPower += fits;
            return amt - fits;
        }

        @Override
        public double getStoredPower() {
            return storedPower;
        }
    };

    private final MEStorage inventory = new MEStorage() {
        @Override
        public long insert(AEItemKey what, long amount, Actionable mode, IActionSource source) {
            // Every kind of item counts against the single itemCapacity. In AE2, storage cells
            // limit both bytes and the number of item types.
            long stored = items.values().stream().mapToLong(Long::longValue).sum();
            long fits = Math.min(amount, itemCapacity - stored);
            if (mode == Actionable.MODULATE && fits > 0) items.merge(what, fits, Long::sum);
            return fits;
        }

        @Override
        public long extract(AEItemKey what, long amount, Actionable mode, IActionSource source) {
            long have = items.getOrDefault(what, 0L);
            long taken = Math.min(amount, have);
            if (mode == Actionable.MODULATE && taken > 0) {
                if (taken == have) items.remove(what);
                else items.put(what, have - taken);
            }
            return taken;
        }
    };

    @Override
    public IEnergyService getEnergyService() {
        return energy;
    }

    @Override
    public IStorageService getStorageService() {
        return () -> inventory;
    }
}
