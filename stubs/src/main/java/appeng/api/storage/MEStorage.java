// Stand-in for the Applied Energistics 2 API: storage that items are inserted into and extracted from.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;

public interface MEStorage {
    long insert(AEItemKey what, long amount, Actionable mode, IActionSource source);

    long extract(AEItemKey what, long amount, Actionable mode, IActionSource source);
}
