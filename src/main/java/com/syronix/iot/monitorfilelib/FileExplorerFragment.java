package com.syronix.iot.monitorfilelib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 沙盒目录列表：参数 file_key 为目录（缺省为应用数据目录）；点目录进入下一层，点 SharedPreferences 文件看其键值
 */
public class FileExplorerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_file_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FileExplorerActivity activity = (FileExplorerActivity) requireActivity();
        File dir = getArguments() == null ? null : (File) getArguments().getSerializable("file_key");
        if (dir == null) {
            dir = activity.getApplicationInfo().dataDir == null ? activity.getFilesDir() : new File(activity.getApplicationInfo().dataDir);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(dir.getName());
        view.findViewById(R.id.ll_back_layout).setOnClickListener(v -> activity.removeFragment(this));
        File[] children = dir.listFiles();
        final List<File> files = children == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(children));
        FileDataAdapter adapter = new FileDataAdapter(activity, files);
        adapter.setOnItemClickListener((itemView, position) -> {
            File file = files.get(position);
            Bundle args = new Bundle();
            args.putSerializable("file_key", file);
            if (file.isDirectory()) {
                activity.showFragmentWithArgs(FileExplorerFragment.class, args);
            } else if (file.getName().endsWith(".xml") && "shared_prefs".equals(file.getParentFile().getName())) {
                activity.showFragmentWithArgs(SpDetailFragment.class, args);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }
}
