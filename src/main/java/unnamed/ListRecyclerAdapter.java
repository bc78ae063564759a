/*
 * Base RecyclerView adapter that keeps a context, its inflater and a list of items. Creating and
 * binding view holders is passed straight to the subclass through onCreateItemHolder and
 * onBindItemHolder. The item count comes from the list.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A RecyclerView adapter over a list of items that reports a click on an item.
 */
public abstract class ListRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<T> items;
    /**
     * Stored for the subclass; invoking it on a tap is up to the subclass's holders.
     */
    protected OnItemClickListener<T> onItemClickListener;

    public ListRecyclerAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is shared with the caller, so changes to it appear after a notify call.
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindItemHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return onCreateItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindItemHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return items != null ? items.size() : 0;
    }

    public interface OnItemClickListener<T> {
        /**
         * Receives the tapped item itself rather than its position.
         */
        void onItemClick(T item);
    }
}
