/*
 * The VIP plans in the purchase screen's grid. The plan whose isFollower is set is drawn as
 * selected; a tap moves the selection to that plan and then tells the listener.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.network.response.ComboItem

class ComboItemAdapter : RecyclerView.Adapter<ComboItemAdapter.Holder>() {
    var items: List<ComboItem> = emptyList()
    var listener: View.OnClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val container: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_container)!!
        val title: TextView = view.findViewById<TextView>(R.id.tv_hot_title)!!
        val description: TextView = view.findViewById<TextView>(R.id.tv_combo)!!
        val price: TextView = view.findViewById<TextView>(R.id.tv_price)!!
        val prompt: TextView = view.findViewById<TextView>(R.id.tv_old_price)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_combo, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title.orEmpty()
        holder.description.text = item.description.orEmpty()
        holder.price.text = item.priceInfo.orEmpty()
        holder.prompt.text = item.prompt.orEmpty()
        holder.container.setBackgroundResource(if (item.isFollower) R.drawable.shape_bg_comb_l else R.drawable.shape_bg_comb_s)
        holder.container.setOnClickListener { v ->
            items.forEach { it.isFollower = it === item }
            notifyDataSetChanged()
            listener?.onClick(v)
        }
    }

    override fun getItemCount() = items.size
}
