// Stand-in for the Applied Energistics 2 API: a grid's energy.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;

public interface IEnergyService {
    /** Returns the part of amt that did not fit. */
    double injectPower(double amt, Actionable mode);

    double getStoredPower();
}
