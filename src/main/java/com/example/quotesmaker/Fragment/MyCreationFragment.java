/*
 * Lists the gallery images whose file path starts with the app's QuotesMaker folder and shows
 * them, newest first by date taken, in a two-column staggered grid backed by MyPhotosAdater.
 * onCreateView inflates the layout, sets the layout manager and then calls init, which runs the
 * MediaStore query on the calling thread and attaches the adapter. GetAllImages runs the same
 * query on a background thread behind a progress dialog. It fills the same static mFile list and
 * then attaches a new adapter in onPostExecute.
 */
package com.example.quotesmaker.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.quotesmaker.Adapter.MyPhotosAdater;
import com.example.quotesmaker.R;

import java.util.ArrayList;

public class MyCreationFragment extends Fragment {


    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String mParam1;
    public String mParam2;

    public View mView;
    public boolean permission;
    public RecyclerView mNewRecyClerView;
/**
 * Static, so this path list is shared by every instance of the fragment and by GetAllImages; init
 * replaces it with a new empty list each time it runs.
 */
public static ArrayList<String>mFile;

    public MyCreationFragment() {
        // Required empty public constructor
    }


    /**
     * Both strings go into the arguments Bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static MyCreationFragment newInstance(String param1, String param2) {
        MyCreationFragment fragment = new MyCreationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Any exception, such as a null activity or a missing mNewRecyClerView, reaches the outer
     * catch and is only printed, leaving the grid without an adapter.
     */
    public void init(){
        try{
            mFile = new ArrayList<String>();
            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};

            // Descending DATE_TAKEN puts the most recent images in the first grid positions.
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

            Cursor imagecursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                    null, orderBy);


            // query can return null; then no row is read and the adapter is still set, with an
            // empty list.
            if (imagecursor != null) {
                for (int i = 0; i < imagecursor.getCount(); i++) {
                    imagecursor.moveToPosition(i);
                    // A failing row, for example one with a null path where startsWith throws, is
                    // skipped and the loop moves on to the next row.
                    try {
                        int dataColumnIndex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String imagePath = imagecursor.getString(dataColumnIndex);
                        Log.e("ss",imagePath);
                        // Only paths under this fixed prefix are kept; every other image in the
                        // gallery is ignored.
                        if (imagePath.startsWith("/storage/emulated/0/QuotesMaker")){
                            mFile.add(imagePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                imagecursor.close();
            }

            MyPhotosAdater myPhotosAdater = new MyPhotosAdater(getActivity(),mFile);
            mNewRecyClerView.setAdapter(myPhotosAdater);}
        catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mycreation, container, false);
        mNewRecyClerView=mView.findViewById(R.id.mNewRecyClerView);
        // Two spans, laid out vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mNewRecyClerView.setLayoutManager(staggeredGridLayoutManager);
        // init runs after the layout manager is set and before the view is returned, so
        // mNewRecyClerView exists when init sets the adapter.
        init();
        return mView;
    }
    /**
     * Background variant of init: doInBackground always returns null, and the result is read from
     * mFile instead.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetAllImages extends AsyncTask<Void, Void, ArrayList<String>> {
        public ProgressDialog dialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is built from getActivity, so the task must be started while the fragment
            // is attached.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Doing something, please wait.");
            dialog.show();
        }

        @Override
        public ArrayList<String> doInBackground(Void... voids) {
            try{
                final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};

                final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

                Cursor imagecursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                        null, orderBy);


                if (imagecursor != null) {
                    for (int i = 0; i < imagecursor.getCount(); i++) {
                        imagecursor.moveToPosition(i);
                        try {
                            int dataColumnIndex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            String imagePath = imagecursor.getString(dataColumnIndex);
                            Log.e("ss",imagePath);
                            if (imagePath.startsWith("/storage/emulated/0/QuotesMaker")){
                                // Appends to whatever mFile already holds and never creates or
                                // clears it, so init must have run first for the list to exist.
                                mFile.add(imagePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    imagecursor.close();
                }}
            catch (Exception e){

            }
            return null;
        }

        @Override
        public void onPostExecute(ArrayList<String> s) {
            super.onPostExecute(s);
            try{
                // The dialog is dismissed before the adapter is built, and any exception in this
                // block is swallowed without a log.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MyPhotosAdater myPhotosAdater = new MyPhotosAdater(getActivity(),mFile);

                mNewRecyClerView.setAdapter(myPhotosAdater);}
            catch (Exception e){
            }
        }
    }
}
