/*
 * Lists the favourite pictures from both the number store and the color store in a two-column
 * grid, and opens a tapped one in its editor. setupListeners creates the stores and the adapter
 * and sets up the grid. onResume reloads through loadFavorites, which reads both stores on a
 * background thread and swaps the result in on the main thread. An empty result hides the grid and
 * shows an empty-state image.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import app.ui.adapter.FillByNumberAdapter;
import com.dorratro.art.book.pages.number.paint.drawing.db.DataBaseHelper;
import app.database.SectorsDao;
import app.storage.db.SavedDataStore;
import app.helpers.GridSpacingDecoration;
import com.dorratro.art.book.pages.number.paint.drawing.model.mainscreeen.FavObject;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import java.util.ArrayList;

public final class FavoritesActivity extends BaseActivity {


    public RecyclerView favoritesList;
    public ImageView emptyImage;

    public FillByNumberAdapter adapter;
    /**
     * Backs the adapter's positions. openFavorite indexes into it, so it must hold exactly what
     * the grid shows.
     */
    public final ArrayList<FavObject> favorites = new ArrayList<>();
    public SectorsDao favDb;
    public SavedDataStore favDbNumber;

    public FavoritesActivity() {
    }

    /**
     * Routes by id prefix like the edit action on the congrats screen. A "color" id goes to the
     * color editor, anything else, including a null id, to the number editor. The title comes from
     * this screen's own "category" extra, and the paid flag is sent as the lock state.
     */
    public void openFavorite(int position) {

        if (favorites.get(position).getImage_id() != null && favorites.get(position).getImage_id().startsWith("color")) {
            Share.AllFilledData.clear();
            Share.app_id = favorites.get(position).getApp_id();
            Share.image_id = favorites.get(position).getImage_id();
            Share.undoItems.clear();
            Share.redoItems.clear();

            Intent intent = new Intent(activity, FillByColorActivity.class);
            intent.putExtra("title", activity.getIntent().getStringExtra("category"));//set titel
            intent.putExtra("imageurl", favorites.get(position).getImage_url());
            intent.putExtra("thumburl", favorites.get(position).getThumb_url());
            intent.putExtra("is_lock", favorites.get(position).getPaid());
            startActivity(intent);
        }

        else {
            Share.AllFilledDataNumber.clear();
            Share.app_id = favorites.get(position).getApp_id();
            Share.image_id = favorites.get(position).getImage_id();
            Share.undoItemsNumber.clear();
            Share.redoItemsNumber.clear();

            Intent intent = new Intent(activity, FillByNumberActivity.class);
            intent.putExtra("title", activity.getIntent().getStringExtra("category"));//set titel
            intent.putExtra("imageurl", favorites.get(position).getImage_url());
            intent.putExtra("thumburl", favorites.get(position).getThumb_url());
            intent.putExtra("ic_lock", favorites.get(position).getPaid());
            startActivity(intent);
        }




    }
    @Override
    public void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);


    }

    /**
     * Reloads on every resume, so favourites changed on another screen appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFavorites();
    }
    @SuppressLint("StaticFieldLeak")
    public final void loadFavorites() {
        // Dismissed in onPostExecute once the grid has been refreshed.
        showProgressDialog("");
        new AsyncTask<Void, Void, ArrayList<FavObject>>() {
            @Override
            public ArrayList<FavObject> doInBackground(Void... voids) {
              // Read into a list of its own, as the shared list is changed on the main thread only.
              ArrayList<FavObject> found = new ArrayList<>();
              // Number favourites come first and color favourites after, which is the order the
              // grid shows.
              found.addAll(favDbNumber.getFavorites());
              found.addAll(favDb.getFavorites());

                return found;
            }

            @Override
            public void onPostExecute(ArrayList<FavObject> workObjects) {

                super.onPostExecute(workObjects);
                // Emptied first so the two stores are not appended to old results.
                favorites.clear();
                favorites.addAll(workObjects);
                // Grid and empty image are toggled as a pair, so exactly one of them is visible.
                favoritesList.setVisibility(workObjects.size() > 0 ? View.VISIBLE : View.GONE);
                emptyImage.setVisibility(workObjects.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.updateData(favorites);

                dismissDialog();
            }
        }.execute();
    }


    @Override
    public void setupData() {

    }

    @Override
    public void initViews() {
        favoritesList = findViewById(R.id.rv_list);
        emptyImage = findViewById(R.id.iv_no_image);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * loadFavorites uses favDb, favDbNumber and adapter, so this has to run before the first
     * onResume. The adapter starts with an empty list until the first load fills it.
     */
    @Override
    public void setupListeners() {
       favDb = new SectorsDao(getApplicationContext(), DataBaseHelper.SECTORS.SECTORS_PHIL);
       favDbNumber = new SavedDataStore(getApplicationContext(), com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber.DataBaseHelper.SECTORS.SECTORS_PHIL);
        adapter = new FillByNumberAdapter(new ArrayList<>(), activity, position -> openFavorite(position));

        // Two columns, matching the span count given to the spacing decoration below.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 2);
        favoritesList.setLayoutManager(layoutManager);
        favoritesList.addItemDecoration(new GridSpacingDecoration(2, 32, true));
        favoritesList.setItemAnimator(new DefaultItemAnimator());
        favoritesList.setAdapter(adapter);

    }




}
