/*
 * Lists recorded media in a grid and deletes the checked files after confirmation. onViewCreated
 * turns off selection mode in MediaFileStore, binds the views, then builds the adapter and asks
 * MediaFileStore.load to fill the list through LoadMediaListTask. Checked items collect in
 * selectedList, which sets the delete button's label and enabled state, and the confirm dialog's
 * positive button uses FolderDeleteListener.
 */
package com.media.editor.mediarecorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Media_Record_Folder extends Fragment implements View.OnClickListener {
    CheckBox chooseCheckBox;
    private GridView gridView;
    RecordFolderAdapter adapter;
    private ImageView backButton;
    TextView deleteButton;
    private LinearLayout emptyView;
    /**
     * Read by updateEmptyState and removeMedia, which both need it to be non-null.
     */
    List<MediaBean> dataList;
    /**
     * Items currently checked; deleteSelectedFiles empties it.
     */
    List<MediaBean> selectedList = new ArrayList<>();
    CommonBottomDialog confirmDialog;
    private View.OnClickListener deleteClickListener = new FolderDeleteListener(this);

    /**
     * Deletes the file of each selected item that exists, skipping empty paths, then clears the
     * selection; dataList is not changed here.
     */
    final void deleteSelectedFiles() {
        for (MediaBean mediaBean : selectedList) {
            if (mediaBean.path.isEmpty()) {
                continue;
            }

            File deleteFile = new File(mediaBean.path);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
        }
        selectedList.clear();
    }

    /**
     * With no selection the button is disabled, faded to 20% alpha and shows the plain label.
     * Otherwise it shows the count; for example, three checked items give the delete label
     * followed by (3).
     */
    final void updateDeleteButton() {
        if (selectedList.size() == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setAlpha(0.2f);
            deleteButton.setText(ResourceUtil.getStringResource(R.string.delete));
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setAlpha(1);
            deleteButton.setText(ResourceUtil.getStringResource(R.string.delete) + "(" + selectedList.size() + ")");
        }
    }

    /**
     * An empty list hides the select box and delete button and shows the empty view; a non-empty
     * list does not show the delete button again.
     */
    final void updateEmptyState() {
        chooseCheckBox.setVisibility(dataList.size()==0 ? View.GONE:View.VISIBLE);
        emptyView.setVisibility(dataList.size()==0 ? View.VISIBLE:View.GONE);
        if (dataList.size()==0) {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the load before the selection listener and the adapter are attached to the grid.
     */
    private void initData() {
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        adapter = new RecordFolderAdapter(getContext(), this);
        MediaFileStore.load(new LoadMediaListTask(this));
        adapter.setOnItemCheckListener(new MediaSelectionListener(this));
        gridView.setAdapter(adapter);
    }

    private void initView(View view) {
        backButton = view.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        chooseCheckBox = view.findViewById(R.id.media_recorder_choose);
        chooseCheckBox.setOnCheckedChangeListener(new FolderSelectModeListener(this));
        gridView = view.findViewById(R.id.media_recorder_gv);
        deleteButton = view.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        emptyView = view.findViewById(R.id.record_folder_empty);
    }

    /**
     * Removes the bean, clears the adapter's checks and refreshes the empty state; selectedList is
     * not touched.
     */
    public void removeMedia(MediaBean bean) {
        dataList.remove(bean);
        if (adapter != null) {
            adapter.clearChecked();
        }
        updateEmptyState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                FragmentNavigator.removeFragment(Fragment_Media_Record_Folder.this);
                break;
            case R.id.delete_btn:
                if (getContext() != null) {
                    // The confirm dialog is built once and reused on later taps.
                    if (confirmDialog == null) {
                        confirmDialog = new CommonBottomDialog(getContext())
                            .setMessage(ResourceUtil.getStringResource(
                                R.string.whether_delete_files_in_the_list))
                            .setPositiveButton(deleteClickListener, ResourceUtil.getStringResource(R.string.delete),
                                "#fffe3a30")
                            .setNegativeButton(new FolderCloseClickListener(this),
                                ResourceUtil.getStringResource(R.string.cancel), "");
                    }
                    confirmDialog.showDialog();
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
        savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_record_folder , null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, ScreenUtil.getStatusBarHeight(view.getContext()),0,0);
        view.setOnClickListener(new FolderClickListener(this));
        MediaFileStore.setSelectionMode(false);
        initView(view);
        initData();
    }
}
