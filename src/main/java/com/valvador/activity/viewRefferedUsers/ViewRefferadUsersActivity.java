/*
 * Lists the users referred by the signed-in user, loading them page by page from the API and
 * filtering them with a search box. Two lists are kept: allReferrals holds every row loaded so
 * far, and filteredReferrals holds the rows shown through the adapter. initViews requests the
 * first page. fetchPage requests later pages when the endless scroll listener asks for more,
 * guarded by the page, loading and endOfList fields. Typing in the search box rebuilds the shown
 * list from all loaded rows.
 */
package com.valvador.activity.viewRefferedUsers;

import listeners.EndlessScrollListener;

import api.ApiClient;
import api.ApiService;

import app.core.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;

import java.util.ArrayList;

import n3.ReferralAdapter;

import base.BaseResponse;

public class ViewRefferadUsersActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ImageView backButton;
    private EditText searchBox;
    ApiService apiService;
    private ProgressDialog progressDialog;
    private ReferralAdapter adapter;
    /**
     * Holds every row received from any page, in arrival order; search always filters from this
     * list.
     */
    private ArrayList<ReferralModel> allReferrals = new ArrayList<>();
    /**
     * Holds the rows currently displayed. It is the list object handed to the adapter, and it is
     * cleared and refilled rather than replaced.
     */
    private ArrayList<ReferralModel> filteredReferrals = new ArrayList<>();
    private PreferenceStore userSession;
    String userId = "";
    /**
     * Number of the page most recently requested. It starts at 1 for the initial request and is
     * increased before each further request.
     */
    int page = 1;
    boolean loading = false;
    boolean endOfList = false;
    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        setupSearch();
        userSession = new PreferenceStore(this);
        // The stored "id" value is sent with every page request.
        userId = userSession.getStoredValue("id");
        recyclerView = findViewById(R.id.recyvle);
        backButton = findViewById(R.id.ivBack);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        apiService = ApiClient.getInstance();
        // The adapter is assigned just below, after this call is queued. Retrofit on Android
        // delivers the callback later on the main thread, so the adapter is already set when
        // onResponse runs.
        apiService.getReferralUserByUserName(userId,page).enqueue(new Callback<BaseResponse<ArrayList<ReferralModel>>>() {
            @Override
            public void onFailure(Call<BaseResponse<ArrayList<ReferralModel>>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<BaseResponse<ArrayList<ReferralModel>>> call, Response<BaseResponse<ArrayList<ReferralModel>>> response) {
                progressDialog.dismiss();
                // The first page goes into both lists without applying any search text and without
                // setting endOfList, even when it is empty.
                if (response.body() == null || response.body().getData() == null) return;
                for (ReferralModel model : response.body().getData()) {
                    allReferrals.add(model);
                }
                Log.i("ResponseData", ""+allReferrals.size());
                filteredReferrals.addAll(response.body().getData());
                loading = false;
                adapter.updateList(filteredReferrals);
            }
        });
        adapter = new ReferralAdapter(filteredReferrals,ViewRefferadUsersActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Setting loading before the request stops the listener from asking again while
                // this page is in flight. Both callbacks of fetchPage clear it.
                loading = true;
                page++;
                fetchPage();
            }
            @Override
            public boolean isLastPage() {
                return endOfList;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Requests the page number the scroll listener has already advanced. On failure or an empty
     * body the page number is stepped back, so the next scroll asks for the same page again. For
     * example, if page 2 fails, page returns to 1 and the next scroll requests page 2 again.
     */
    private void fetchPage() {
        apiService.getReferralUserByUserName(userId,page).enqueue(new Callback<BaseResponse<ArrayList<ReferralModel>>>() {
            @Override
            public void onFailure(Call<BaseResponse<ArrayList<ReferralModel>>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                loading = false;
                page--;
            }

            @Override
            public void onResponse(Call<BaseResponse<ArrayList<ReferralModel>>> call, Response<BaseResponse<ArrayList<ReferralModel>>> response) {
                progressDialog.dismiss();
                if (response.body() == null || response.body().getData() == null) {
                    loading = false;
                    page--;
                    return;
                }
                // keep the unfiltered list in step so search covers every loaded page
                allReferrals.addAll(response.body().getData());
                // New rows are shown only if they match the current search text, so the displayed
                // list stays consistent with what is typed.
                String query = searchBox.getText().toString();
                for (ReferralModel model : response.body().getData()) {
                    if (query.isEmpty() || matchesQuery(model, query)) filteredReferrals.add(model);
                }
                // An empty page marks the end of the list, after which isLastPage stops further
                // requests.
                if(response.body().getData().size()<1)endOfList = true;
                loading = false;
                adapter.updateList(filteredReferrals);
            }
        });
    }

    /**
     * Rows with a username are matched on the username only; the others on first initial plus
     * last name, e.g. "Ann" and "Lee" give "A Lee".
     */
    private boolean matchesQuery(ReferralModel model, String query) {
        // The match is a case-insensitive substring test, so the query "a l" matches "A Lee", and
        // so does "lee".
        String name = model.getUsername();
        if (name == null || name.isEmpty()) {
            String first = model.getFirstName();
            name = (first == null || first.isEmpty() ? "" : first.substring(0, 1)) + " " + model.getLastName();
        }
        return name.toLowerCase().contains(query.toLowerCase());
    }
    /**
     * Finds the search box and attaches a watcher whose onTextChanged rebuilds filteredReferrals
     * from allReferrals on every edit. Non-empty text keeps only the matching rows, and empty text
     * restores every loaded row, so deleting characters widens the list again.
     */
    void setupSearch() {
        searchBox = findViewById(R.id.search);
        searchBox.setHint("Search");
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // we are not using this currently ....
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.toString().length() > 0) {
                        filteredReferrals.clear();

                        for (int j = 0; j < allReferrals.size(); j++) {
                            if (matchesQuery(allReferrals.get(j), s.toString())) {
                                filteredReferrals.add(allReferrals.get(j));
                            }
                        }

                        adapter.updateList(filteredReferrals);
                    } else {
                        filteredReferrals.clear();

                        for (int j = 0; j < allReferrals.size(); j++) {
                            ReferralModel model = allReferrals.get(j);
                            filteredReferrals.add(model);
                        }
                        adapter.updateList(filteredReferrals);
                    }
                } catch (NullPointerException e) {
                    Log.e("Donate Frag", "" + e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // we are not using this currently ....
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_for_all_referrals);
        initViews();
    }
}
