/*
 * Shows saved ArtworkInfo works in a two-column grid with an empty-state image and opens
 * CongratsActivity for a tapped work. The list comes from the one-argument constructor or later
 * from updateList, which replaces its contents and switches between the grid and the empty view.
 * Fields are read with the meanings CategoryFillNumberFragment gives them when it stores opened
 * pictures.
 */
package app.category.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.art.book.pages.number.paint.drawing.R
import com.dorratro.art.book.pages.number.paint.drawing.activities.CongratsActivity
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share
import app.helpers.GridSpacingDecoration
import app.ui.adapter.MyWorkAdapter
import drawing.ArtworkInfo
import listener.PositionListener

class CongratsListFragment : Fragment {

    var activity: Activity? = null


    var works: ArrayList<ArtworkInfo> = ArrayList()

    private var recyclerView: RecyclerView? = null
    private var emptyView: ImageView? = null
    private var adapter: MyWorkAdapter? = null

    constructor() : super()

    constructor(obj: Any) : super() {
        // Unchecked cast. The no-argument constructor leaves works empty, and the system uses that
        // constructor when it recreates the fragment.
        works = obj as ArrayList<ArtworkInfo>
    }

    private fun onWorkClicked(position: Int) {
        // The ids go into Share and also into the extras; for example title "svg_42" and author
        // "svg_1".
        Share.app_id = works[position].title
        Share.image_id = works[position].author
        startActivity(
            Intent(activity, CongratsActivity::class.java)
                .putExtra("from_notification", true)
                .putExtra("app_id", works[position].title)
                .putExtra("image_id", works[position].author)
                .putExtra("title", works[position].thumbUrl)
                .putExtra("imageurl", works[position].imageUrl)
                .putExtra("thumburl", works[position].description)
                .putExtra("is_lock", works[position].height)
        )
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_recyclerview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv_list)
        emptyView = view.findViewById(R.id.iv_no_image)
        setupRecycler()
    }

    private fun setupRecycler() {
        // Depends on onCreate having cached the activity.
        adapter = MyWorkAdapter(works, activity!!, PositionListener(::onWorkClicked))
        val gridManager = GridLayoutManager(activity, 2)
        recyclerView!!.layoutManager = gridManager
        recyclerView!!.addItemDecoration(GridSpacingDecoration( 2, 32, true))
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.adapter = adapter
    }

    fun updateList(list: Any?) {
        // Must run after onViewCreated, which sets recyclerView, emptyView and the adapter. One or
        // more works shows the grid, and zero shows the empty image.
        works.clear()
        works.addAll(list as ArrayList<ArtworkInfo>)
        recyclerView!!.visibility = if (works.size > 0) View.VISIBLE else View.GONE
        emptyView!!.visibility = if (works.size > 0) View.GONE else View.VISIBLE
        adapter!!.updateWorkObjects(works)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
    }

}
