// Stand-in for the Applied Energistics 2 API: whether an operation is real or only simulated.
package appeng.api.config;

public enum Actionable {
    MODULATE, SIMULATE
}
