/*
 * Shows saved works in a two-column grid and opens the tapped one in the fill-by-colour or
 * fill-by-number editor. The works list is handed to the adapter once, in onViewCreated. After
 * that, setSavedItems clears and refills that same list object and passes it to the adapter again.
 * Before starting an editor, onWorkClicked empties that editor's shared state in Share and sets
 * the ids it reads. setSavedItems dereferences the views with !!, so calling it before
 * onViewCreated throws.
 */
package app.category.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.art.book.pages.number.paint.drawing.R
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByColorActivity
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByNumberActivity
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share
import app.helpers.GridSpacingDecoration
import app.ui.adapter.MyWorkAdapter2
import drawing.ArtworkInfo
import listener.PositionListener

/**
 * The "My Works" tab of My Creation: works in progress with their progress; a tap reopens the work
 * in its editor.
 */
class WorksFragment : Fragment {

    /**
     * The adapter gets this same instance, and setSavedItems refills it in place rather than
     * replacing it.
     */
    var works: ArrayList<ArtworkInfo> = ArrayList()

    private var recyclerView: RecyclerView? = null
    private var emptyView: ImageView? = null
    private var adapter: MyWorkAdapter2? = null

    constructor() : super()

    /**
     * The cast checks only that obj is an ArrayList, so a list of another element type fails
     * later, at the first element read, not here.
     */
    constructor(obj: Any) : super() {
        works = obj as ArrayList<ArtworkInfo>
    }

    /**
     * Rows come from the DAOs: title is the app id, author the image id ("color_" or "svg_" ...),
     * thumbUrl the title, description the thumbnail and height the lock.
     */
    private fun onWorkClicked(position: Int) {
        val work = works[position]
        // The image id's prefix picks the editor: "color..." opens fill-by-colour, and anything
        // else opens fill-by-number.
        val byColor = work.author.startsWith("color")
        if (byColor) {
            // Only the chosen editor's filled data and undo/redo lists are emptied; the other
            // editor's lists in Share are left as they are.
            Share.AllFilledData.clear()
            Share.undoItems.clear()
            Share.redoItems.clear()
        } else {
            Share.AllFilledDataNumber.clear()
            Share.undoItemsNumber.clear()
            Share.redoItemsNumber.clear()
        }
        // The colour view builds its saved-colouring key from these two values, "svg_" + image_id
        // + "_" + app_id, so they must be set before the editor starts.
        Share.app_id = work.title
        Share.image_id = work.author
        // The lock extra has a different key per editor, "is_lock" for colour and "ic_lock" for
        // number, the same keys RandomImageReceiver sends.
        startActivity(
            Intent(activity, if (byColor) FillByColorActivity::class.java else FillByNumberActivity::class.java)
                .putExtra("title", work.thumbUrl)
                .putExtra("imageurl", work.imageUrl)
                .putExtra("thumburl", work.description)
                .putExtra(if (byColor) "is_lock" else "ic_lock", work.height)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv_list)
        emptyView = view.findViewById(R.id.iv_no_image)
        adapter = MyWorkAdapter2(works, requireActivity(), PositionListener(::onWorkClicked))
        recyclerView!!.layoutManager = GridLayoutManager(activity, 2)
        recyclerView!!.addItemDecoration(GridSpacingDecoration(2, 32, true))
        recyclerView!!.adapter = adapter
    }

    /** Shows the given works (an ArrayList<ArtworkInfo>), or the empty image when there are none. */
    fun setSavedItems(list: Any?) {
        works.clear()
        works.addAll(list as ArrayList<ArtworkInfo>)
        // An empty list hides the grid and shows the empty image; one or more works do the
        // reverse.
        recyclerView!!.visibility = if (works.size > 0) View.VISIBLE else View.GONE
        emptyView!!.visibility = if (works.size > 0) View.GONE else View.VISIBLE
        adapter!!.updateWorkObjects(works)
    }
}
