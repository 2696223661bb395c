/*
 * Shows every key/value pair of one stored preference file in a list and lets the user go back to
 * the file explorer. When the view is created, it binds the views, wires the back and share
 * clicks, and builds the adapter over the shared entries list. It then loads the file named by the
 * "file_key" argument and refreshes the list. An empty or missing file makes the hosting
 * FileExplorerActivity remove this fragment, and the share button only shows a toast.
 */
package com.syronix.iot.monitorfilelib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.sp.lib.model.SpEntry;
import common.sp.lib.model.SpStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpDetailFragment extends Fragment {

  public Activity activity;
  public LinearLayout backLayout;
  public TextView titleView;
  public TextView shareView;
  public RecyclerView recyclerView;
  public SpContentAdapter adapter;
  /**
   * Name of the loaded file without ".xml". loadEntries sets it and also shows it as the title.
   */
  public String fileName;

  /**
   * Backing list handed to the adapter. initData replaces its contents in place, so the adapter
   * keeps reading the same list object.
   */
  public final List<SpEntry> entries = new ArrayList<>();

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The host context is cast to Activity and kept for the store lookup and the adapter.
    // loadEntries returns an empty list while it is null.
    activity = (Activity) context;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_file_content, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The order matters: views must be bound before listeners and the title are set, and the
    // adapter must exist before initData calls notifyDataSetChanged on it.
    bindViews(view);
    initTitleView();
    setupRecyclerView();
    initData();
  }

  public static void onShareClicked(SpDetailFragment fragment) {
    fragment.showNotShareableToast();
  }

  public void exitToExplorer() {
    // getActivity returns null once the fragment is detached, so removal is skipped then. The cast
    // assumes the host is a FileExplorerActivity.
    FileExplorerActivity explorer = (FileExplorerActivity) getActivity();
    if (explorer != null) explorer.removeFragment(this);
  }

  // Reads all key/value pairs of the SharedPreferences file passed in the arguments.
  public final List<SpEntry> loadEntries() {
    ArrayList<SpEntry> result = new ArrayList<>();
    if (getArguments() == null || activity == null) return result;
    File file = (File) getArguments().getSerializable("file_key");
    if (file == null) return result;
    // For example, "settings.xml" becomes "settings". Every ".xml" in the name is removed, not
    // only a trailing one.
    fileName = file.getName().replace(".xml", "");
    titleView.setText(fileName);

    SpStore store = SpStore.get(activity, fileName);
    Map<String, ?> map = store.getAll();
    // A store with no keys gives an empty result, which initData treats as a reason to leave.
    if (map.isEmpty()) return result;
    for (Map.Entry<String, ?> entry : map.entrySet()) {
      result.add(new SpEntry(entry.getKey(), entry.getValue()));
    }
    return result;
  }

  public final void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    adapter = new SpContentAdapter(activity, entries);
    recyclerView.addItemDecoration(
        new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
    recyclerView.setAdapter(adapter);
  }

  public final void bindViews(View view) {
    backLayout = view.findViewById(R.id.ll_back_layout);
    titleView = view.findViewById(R.id.tv_title);
    shareView = view.findViewById(R.id.tv_share);
    recyclerView = view.findViewById(R.id.recyclerView);
  }

  public final void initTitleView() {
    backLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SpDetailFragment.this.exitToExplorer();
          }
        });

    shareView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SpDetailFragment.onShareClicked(SpDetailFragment.this);
          }
        });
  }

  public final void showNotShareableToast() {
    // Sharing is not offered for these files, so the click only shows a short toast.
    Toast.makeText(getContext(), "SP文件不分享", Toast.LENGTH_SHORT).show();
  }

  public final void initData() {
    List<SpEntry> dataList = loadEntries();
    // An empty result asks the host to remove this fragment. The list below is still cleared and
    // refreshed in that case.
    if (dataList.isEmpty()) {
      exitToExplorer();
    }
    entries.clear();
    entries.addAll(dataList);
    adapter.notifyDataSetChanged();
  }
}
