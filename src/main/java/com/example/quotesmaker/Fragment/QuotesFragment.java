/*
 * Parses the quotes JSON held in MainActivity.mQuotesJsonData with Gson and shows its category
 * list in a two-column staggered grid through QuoesImageJsonAdapter. onCreateView binds the views,
 * builds the adapter via getQuotesImageData and setQuotesAdapter, then adds four tabs whose
 * selection filters that adapter. mQuoesImageJsonAdapter is shared state between the parse step
 * and the tab listener, and it stays null when parsing fails. readJSON reads Quotes.json from the
 * app's assets as a string.
 */
package com.example.quotesmaker.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.example.quotesmaker.Activity.MainActivity;
import com.example.quotesmaker.Adapter.QuoesImageJsonAdapter;
import com.example.quotesmaker.Model.CategoryImageJsonModel;
import com.example.quotesmaker.Model.QuotesImageJsonModel;
import com.example.quotesmaker.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class QuotesFragment extends Fragment {


    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";


    public String mParam1;
    public String mParam2;

    public TabLayout mTabLayout;

    public ViewPager mViewPager;
    public RecyclerView mQuotesImageRecyClerView;
    public View mView;
    /**
     * Raw JSON copied from MainActivity.mQuotesJsonData; a null value means there is nothing to
     * parse.
     */
    public String FileData;
    /**
     * Category list taken from the parsed model and handed to the adapter.
     */
    public List<CategoryImageJsonModel> mCategoryImageJsonModels;
    public QuotesImageJsonModel mQuotesImageJsonModel;
    public QuoesImageJsonAdapter mQuoesImageJsonAdapter;

    public QuotesFragment() {
    }
    public static QuotesFragment newInstance(String param1, String param2) {
        QuotesFragment fragment = new QuotesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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


        mView = inflater.inflate(R.layout.fragment_quotes, container, false);
        mTabLayout = mView.findViewById(R.id.tablayout);
        mViewPager = mView.findViewById(R.id.viewPager);
        mQuotesImageRecyClerView=mView.findViewById(R.id.mQuotesImageRecyClerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mQuotesImageRecyClerView.setLayoutManager(staggeredGridLayoutManager);
        // Creates mQuoesImageJsonAdapter only when the JSON is present and parses. The tab
        // listener below calls that adapter when there is one.
        getQuotesImageData();
        // add the tabs, the first one added becomes selected
        TabLayout.Tab newTab = mTabLayout.newTab();
        newTab.setText("NEW");
        mTabLayout.addTab(newTab);
        TabLayout.Tab postTab = mTabLayout.newTab();
        postTab.setText("POST");
        mTabLayout.addTab(postTab);
        TabLayout.Tab storyTab = mTabLayout.newTab();
        storyTab.setText("STORY");
        mTabLayout.addTab(storyTab);
        TabLayout.Tab bannerTab = mTabLayout.newTab();
        bannerTab.setText("BANNER");
        mTabLayout.addTab(bannerTab);
        // fill gravity
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The listener is attached only after all four tabs are added, so the automatic selection
        // of NEW on the first addTab reaches no listener and the grid starts unfiltered.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mQuoesImageJsonAdapter == null) {
                    return;
                }
                // Tab 0 (NEW) clears the filter. Every other tab passes its position minus one as
                // the filter key: POST gives "0", STORY gives "1", BANNER gives "2".
                if (tab.getPosition()==0){
                    mQuoesImageJsonAdapter.getFilter().filter("");
                }else {
                mQuoesImageJsonAdapter.getFilter().filter(String.valueOf(tab.getPosition()-1));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // register the listener once
        mTabLayout.addOnTabSelectedListener(tabListener);
        return mView;
    }

    private void setQuotesAdapter(){

        // Builds the adapter from mCategoryImageJsonModels and the fixed string QuotesTemplet1,
        // then attaches it; the tab listener relies on this field being set.
        mQuoesImageJsonAdapter=new QuoesImageJsonAdapter(getActivity(),mCategoryImageJsonModels,"QuotesTemplet1");
        mQuotesImageRecyClerView.setAdapter(mQuoesImageJsonAdapter);

    }
    /**
     * The JSON comes from the static MainActivity.mQuotesJsonData, so it must be set before this
     * fragment's view is created; a null value only shows a toast.
     */
    private void getQuotesImageData(){
        try {
            GsonBuilder builder = new GsonBuilder();
            // This pattern only affects fields that Gson maps to Date in the model classes.
            builder.setDateFormat("MM/dd/yy hh:mm a");
            Gson gson = builder.create();
            FileData=MainActivity.mQuotesJsonData;

            Log.e("filedata",FileData+"filedata");
            if (FileData != null) {
                mQuotesImageJsonModel = gson.fromJson(FileData, QuotesImageJsonModel.class);
                // The empty list created here is replaced at once by the list returned from
                // getTextImage.
                mCategoryImageJsonModels=new ArrayList<>();
                mCategoryImageJsonModels=mQuotesImageJsonModel.getTextImage();
                // If getTextImage returned null, size throws here, the catch logs it and no
                // adapter is set, so tab taps then do nothing.
                Log.e("uu",String.valueOf(mCategoryImageJsonModels.size())+"ll");

                setQuotesAdapter();
            } else {
                Toast.makeText(getActivity(), "Something went wrong....", Toast.LENGTH_SHORT).show();

            }
        }
        catch (Exception e){
            e.printStackTrace();
            Log.e("Tag:errorJSON", "Called");
        }

    }
    /**
     * Returns the asset decoded as UTF-8, or null on any IOException; the buffer is sized from
     * available() and filled by a single read call.
     */
    public String readJSON() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("Quotes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
