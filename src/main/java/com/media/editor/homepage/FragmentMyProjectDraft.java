/*
 * Shows the list of drafts, built in code as a RecyclerView backed by ProjectListAdapter with a
 * centred empty text laid over it. Both depend on MainEditManager's project list for the
 * isLocalOnly and isShowHidden filters. refresh is the one reload path: it asks MainEditManager to
 * update, redraws the list and toggles the empty text. It runs when the view is created, when the
 * tab is selected again and after each menu action. On resume it runs only while the static
 * Fragment_MyProject.needRefresh is set. The menu callbacks turn row indices into drafts through
 * itemAt, using the same filtered list, so rows and indices must stay in step.
 */
package com.media.editor.homepage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.dialog.MyProjectDeleteDialog;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.mainedit.MyProjectItem;
import com.media.editor.util.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The list of drafts (projects) kept by MainEditManager, filtered like ProjectListAdapter. A tap
 * opens the draft in the editor; the row menu renames, copies or deletes it.
 */
public class FragmentMyProjectDraft extends BaseFragment implements ProjectListAdapter.OnMenuActionListener {
    private static final String KEY_LOCAL_ONLY = "isLocalOnly";
    private static final String KEY_SHOW_HIDDEN = "isShowHidden";

    /**
     * Package-private so subclasses and the open listener can read the filters; both stay false
     * when no arguments are given.
     */
    boolean isLocalOnly;
    boolean isShowHidden;
    private ProjectListAdapter adapter;
    private TextView emptyView;

    public static FragmentMyProjectDraft newInstance(boolean isLocalOnly, boolean isShowHidden) {
        FragmentMyProjectDraft fragment = new FragmentMyProjectDraft();
        fragment.setArguments(args(isLocalOnly, isShowHidden));
        return fragment;
    }

    /**
     * Shared with Fragment_MyProject, which builds its arguments without going through this
     * class's newInstance.
     */
    static Bundle args(boolean isLocalOnly, boolean isShowHidden) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_LOCAL_ONLY, isLocalOnly);
        args.putBoolean(KEY_SHOW_HIDDEN, isShowHidden);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLocalOnly = getArguments().getBoolean(KEY_LOCAL_ONLY);
            isShowHidden = getArguments().getBoolean(KEY_SHOW_HIDDEN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // 48dp under the last row, so the home's red-packet icon (above the bottom bar) never covers its buttons
        recyclerView.setClipToPadding(false);
        // The 48dp are converted with the display density, e.g. 48 × 2.0 = 96 pixels on a
        // density-2 screen.
        recyclerView.setPadding(0, 0, 0, (int) (48 * inflater.getContext().getResources().getDisplayMetrics().density));
        adapter = new ProjectListAdapter(inflater.getContext());
        // This filter must match the one itemAt passes to getProjectList, or a tapped row's index
        // would point at a different draft.
        adapter.setFilter(isLocalOnly, isShowHidden);
        adapter.setOnItemClickListener(new ProjectOpenClickListener(this, isLocalOnly, isShowHidden));
        adapter.setOnMenuClickListener(this);
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(ResourceUtil.getStringResource(R.string.no_project));
        // Added after the list so it draws on top; refresh hides it whenever there is at least one
        // row.
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load happens here because adapter and emptyView exist only once the view is
        // created.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and the first list to resume clears it, so only one instance reloads
        // for each time it is set.
        if (Fragment_MyProject.needRefresh) {
            Fragment_MyProject.needRefresh = false;
            refresh();
        }
    }

    /**
     * Called when the tab showing this list is selected again.
     */
    public void onTabSelected() {
        refresh();
    }

    /**
     * Reloads the drafts from disk and redraws the list.
     */
    public void refresh() {
        // Guards calls that arrive before onCreateView, such as onTabSelected on a page not yet
        // built.
        if (adapter == null) {
            return;
        }
        // The manager is updated before the redraw, so the rows and itemAt both reflect the
        // current drafts.
        MainEditManager.getInstance().update();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private MyProjectItem itemAt(int index) {
        // An index outside the filtered list, e.g. a row that vanished after a reload, yields
        // null, so the menu action stops instead of throwing.
        if (index < 0 || index >= MainEditManager.getInstance().getProjectList(isLocalOnly, isShowHidden).size()) {
            return null;
        }
        return MainEditManager.getInstance().getProjectList(isLocalOnly, isShowHidden).get(index);
    }

    @Override
    public void delete(int index) {
        final MyProjectItem item = itemAt(index);
        if (item == null || getActivity() == null) {
            return;
        }
        MyProjectDeleteDialog dialog = new MyProjectDeleteDialog();
        dialog.setListener(new MyProjectDeleteDialog.DeleteListener() {
            @Override
            public void onDelete() {
                // The draft is deleted together with its companion file, the same path with
                // ".backups" appended, and the list is refreshed either way.
                item.file.delete();
                new File(item.file.getAbsolutePath() + ".backups").delete();
                refresh();
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "MyProjectDeleteDialog");
    }

    @Override
    public void onRename(int index) {
        final MyProjectItem item = itemAt(index);
        if (item == null) {
            return;
        }
        Fragment_Rename renameFragment = new Fragment_Rename();
        renameFragment.setOnRenameListener(new Fragment_Rename.RenameListener() {
            @Override
            public void onRename(String name) {
                // The new name keeps the old extension, e.g. renaming "a.prj" to "b" targets
                // "b.prj" in the same folder.
                File target = new File(item.file.getParentFile(), name + extensionOf(item.file));
                // An existing target blocks the rename, so no other draft is overwritten; if
                // renameTo fails, nothing is refreshed.
                if (!target.exists() && item.file.renameTo(target)) {
                    refresh();
                }
            }
        });
        showFragment(renameFragment);
    }

    @Override
    public void onCopy(int index) {
        MyProjectItem item = itemAt(index);
        if (item == null) {
            return;
        }
        String ext = extensionOf(item.file);
        // The base is the file name minus its extension, e.g. "clip.prj" gives "clip".
        String base = item.file.getName().substring(0, item.file.getName().length() - ext.length());
        File target = new File(item.file.getParentFile(), base + "_copy" + ext);
        // Tries clip_copy.prj first, then clip_copy2.prj, clip_copy3.prj and so on until a free
        // name is found.
        for (int n = 2; target.exists(); n++) {
            target = new File(item.file.getParentFile(), base + "_copy" + n + ext);
        }
        // try-with-resources closes both streams even when the copy fails partway.
        try (InputStream in = new FileInputStream(item.file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy removes the partial target, so no broken copy is listed.
            target.delete();
        }
        refresh();
    }

    private static String extensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // No dot, or a dot only at index 0 as in ".hidden", gives an empty extension, so the whole
        // name is treated as the base.
        return dot > 0 ? name.substring(dot) : "";
    }
}
