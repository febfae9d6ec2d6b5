// Stand-in for the Applied Energistics 2 API: how cables attach to a host.
package appeng.api.util;

public enum AECableType {
    GLASS, SMART
}
