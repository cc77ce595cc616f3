/*
 * Shows each layout resource in the array as one static page. The view type is the item position,
 * so onCreateViewHolder uses it as an index to inflate that position's layout. Each page therefore
 * gets its own view type, and binding has nothing to do.
 */
package landing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class LayoutAdapter(private val layoutList: Array<Int>) : RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder>() {

    override fun getItemCount(): Int = layoutList.size

    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
        // the pages are static layouts, nothing to bind
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val layout = layoutList[viewType]
        return LayoutViewHolder(parent, layout)
    }

    override fun getItemViewType(position: Int) = position

    class LayoutViewHolder(parent: ViewGroup, layout: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
}
