/*
 * Lets the user pick one chapter of a subject and reports the choice through EventBus. The subject
 * id from the intent drives a presenter load. Its callbacks switch a status view between loading,
 * hidden and error. A flat chapter list is assembled into a tree by parent_id, wrapped in tree
 * nodes and shown with three node binders. Leaf rows toggle a single-selection checkbox, and every
 * other row toggles expansion and swaps its arrow icon. The leaf-click handler and the title bar's
 * right button share selectedItem: the button refuses to continue until a leaf is checked, then
 * posts that chapter and finishes.
 */
package com.zaltenex.newclass.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQChapter;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.faq.presenter.ChapterKnowledgePresenter;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.umeng.pro.FaqLeafChapterNodeBinder;
import de.greenrobot.event.EventBus;
import com.umeng.pro.TreeNode;
import com.umeng.umzid.pro.TreeViewAdapter;
import com.umeng.pro.NodeBinder;
import com.umeng.pro.FaqChapterNodeBinder;
import com.umeng.pro.FaqSubChapterNodeBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FAQSelectChapterActivity extends AppBaseActivity {

    // 标题栏
    private TitleBar titleBar;
    //章节列表
    private RecyclerView recyclerView;
    //章节树Adapter
    private TreeViewAdapter adapter;
    //状态指示器
    private LoadingDataStatusView statusView;
    //学科id
    int techId;
    private ChapterKnowledgePresenter presenter;
    /**
     * This stays null until a leaf is checked and returns to null when that leaf is unchecked;
     * only leaf clicks change it.
     */
    private TreeNode<FAQChapter> selectedItem;
    /**
     * Keeps the checkbox of the checked leaf so that a click on another leaf can uncheck it.
     */
    private CheckBox selectedCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chapter);
        // A missing extra yields subject id 0, which is passed to the presenter unchanged.
        techId = getIntent().getIntExtra("tech_id", 0);
        recyclerView = findViewById(R.id.recycler_view);
        statusView = findViewById(R.id.status_view);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                if (selectedItem == null) {
                    ToastUtil.showMessage2(FAQSelectChapterActivity.this, "请先选择相应的章节");
                    return;
                }
                MessageBuilder builder = new MessageBuilder(EventType.ON_FAQ_SELECT_CHAPTER);
                // The FAQChapter itself is posted under "select_chapter", not its TreeNode
                // wrapper, and the post happens before finish.
                builder.putData("select_chapter", selectedItem.getContent());
                EventBus.getDefault().post(builder);
                FAQSelectChapterActivity.this.finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The view is registered before loadChapters, so the load's callbacks always have a
        // target.
        presenter = new ChapterKnowledgePresenter();
        presenter.setChapterView(chapterListener);
        presenter.loadChapters(compositeSubscription, techId);
    }

    public static void start(Context context, int tech_id) {
        Intent intent = new Intent(context, FAQSelectChapterActivity.class);
        intent.putExtra("tech_id", tech_id);
        context.startActivity(intent);
    }

    /**
     * As a field initializer this listener exists before onCreate registers it, while statusView
     * and recyclerView are touched only once a callback runs.
     */
    private ChapterKnowledgePresenter.ChapterView chapterListener = new ChapterKnowledgePresenter.ChapterView() {
        @Override
        public void showLoadingDialog() {
            statusView.showLoading();
        }

        @Override
        public void dismissLoadingDialog() {
            statusView.hide();
        }

        @Override
        public void onChaptersLoaded(List<FAQChapter> chapters) {
            showChapters(chapters);
        }

        @Override
        public void onNoChapters() {
            ToastUtil.showMessage2(FAQSelectChapterActivity.this, "没有相应的章节信息");
            // Finishing is delayed 1000 ms so the toast shows on this screen before it closes.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }

        @Override
        public void onChaptersFailed(String message) {
            ToastUtil.showMessage2(FAQSelectChapterActivity.this, message);
            statusView.showDefaultError();
        }

        @Override
        public void onError(Throwable e) {
            statusView.showDefaultError();
        }
    };

    private void showChapters(List<FAQChapter> chapters) {
        // Only the top-level chapters returned by the tree build are wrapped here; deeper levels
        // come from the recursion in buildChapterItem.
        chapters = buildChapterTree(chapters);
        List<TreeNode> treeNodes = new ArrayList<>();
        for (FAQChapter chapter : chapters) {
            treeNodes.add(buildChapterItem(chapter));
        }
        // The binders are passed in the order chapter, sub-chapter, leaf.
        adapter = new TreeViewAdapter(treeNodes, Arrays.asList(new NodeBinder[]{new FaqChapterNodeBinder(), new FaqSubChapterNodeBinder(), new FaqLeafChapterNodeBinder()}));
        adapter.setOnNodeClickListener(new TreeViewAdapter.OnNodeClickListener() {
            @Override
            public boolean onNodeClick(TreeNode node, RecyclerView.ViewHolder holder) {
                // 叶子节点切换选中状态，其他节点切换展开状态
                if (holder instanceof FaqLeafChapterNodeBinder.Holder) {
                    FaqLeafChapterNodeBinder.Holder nodeViewHolder = (FaqLeafChapterNodeBinder.Holder) holder;
                    // The tapped box is toggled first, then any other checked box is cleared.
                    // Example: tap A checks A and selects A; tap B checks B, unchecks A and
                    // selects B; tap B again unchecks it, so selectedItem becomes null.
                    nodeViewHolder.checkBox.setChecked(!nodeViewHolder.checkBox.isChecked());
                    if (selectedCheckBox != null && selectedCheckBox != nodeViewHolder.checkBox) {
                        selectedCheckBox.setChecked(false);
                    }
                    selectedCheckBox = nodeViewHolder.checkBox.isChecked() ? nodeViewHolder.checkBox : null;
                    selectedItem = nodeViewHolder.checkBox.isChecked() ? node : null;
                } else {
                    // Rows that are not leaves only have their arrow updated here, to the opposite
                    // of the node's current expanded state.
                    onExpandStateChanged(!node.isExpanded(), holder);
                }
                return false;
            }

            @Override
            public void onExpandStateChanged(boolean expand, RecyclerView.ViewHolder holder) {
                // Only FaqChapterNodeBinder.ChapterViewHolder and FaqSubChapterNodeBinder.ChapterViewHolder rows carry an arrow icon. For any other holder the expand
                // state leaves the view unchanged.
                ImageView imageView = null;
                if (holder instanceof FaqChapterNodeBinder.ChapterViewHolder) {
                    imageView = ((FaqChapterNodeBinder.ChapterViewHolder) holder).getArrowView();
                } else if (holder instanceof FaqSubChapterNodeBinder.ChapterViewHolder) {
                    imageView = ((FaqSubChapterNodeBinder.ChapterViewHolder) holder).getArrowView();
                }
                if (imageView != null) {
                    if (expand) {
                        imageView.setImageResource(R.mipmap.icon_faq_chapter_expand);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_faq_chapter_shrink);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Recursion follows childList to any depth; a null childList gives a leaf node.
     */
    private TreeNode<FAQChapter> buildChapterItem(FAQChapter chapter) {
        TreeNode<FAQChapter> chapterTreeNode = new TreeNode<>(chapter);
        if (chapter.childList != null) {
            for (FAQChapter subChapter : chapter.childList) {
                chapterTreeNode.addChild(buildChapterItem(subChapter));
            }
        }
        return chapterTreeNode;
    }

    // 按parent_id把扁平的章节列表组装成树，返回顶层章节
    private List<FAQChapter> buildChapterTree(List<FAQChapter> list) {
        // Ids map to chapter objects; if an id appears twice, the later object wins as a parent,
        // but both are still placed in the second pass.
        Map<Integer, FAQChapter> chapterMap = new HashMap<>(list.size());
        for (FAQChapter c : list) {
            chapterMap.put(c.id, c);
        }
        List<FAQChapter> chapterList = new ArrayList<>();
        for (FAQChapter c : list) {
            // A parent_id of zero or less marks a top-level chapter. Children are appended to the
            // input objects' own childList. Example: chapters {1, parent 0}, {2, parent 1} and {3,
            // parent 9} give top level [1], 1.childList [2], and 3 appears nowhere because id 9 is
            // absent.
            if (c.parent_id <= 0) {
                chapterList.add(c);
            } else {
                FAQChapter f = chapterMap.get(c.parent_id);
                if (f != null) {
                    if (f.childList == null) {
                        f.childList = new ArrayList<>();
                    }
                    f.childList.add(c);
                }
            }
        }
        return chapterList;
    }
}
