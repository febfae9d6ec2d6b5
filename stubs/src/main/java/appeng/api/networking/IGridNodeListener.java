// Stand-in for the Applied Energistics 2 API: told when a node's saved state changes.
package appeng.api.networking;

public interface IGridNodeListener<T> {
    void onSaveChanges(T nodeOwner, IGridNode node);
}
