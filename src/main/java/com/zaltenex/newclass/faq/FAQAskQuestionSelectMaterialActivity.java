/*
 * Guides the user through a cascading choice of subject (category), textbook (material), chapter
 * and knowledge point, then passes that choice on to submit a new question or a follow-up one. On
 * create, the presenter loads the exam's textbooks. If any subject has textbooks, subjects are
 * loaded next; if none do, the screen hands off to FAQOnlySelectCategoryActivity and closes.
 * Subjects and textbooks are picked here in bottom dialogs, while chapter and knowledge point are
 * picked in separate activities whose results come back as EventBus events. Changing a higher
 * level always clears every level below it, and the title bar's right button checks all four
 * levels before moving on.
 */
package com.zaltenex.newclass.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQCategory;
import com.velrono.data.server.faq.entity.FAQChapter;
import com.velrono.data.server.faq.entity.FAQKnowledge;
import com.velrono.data.server.material.entity.Material;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.faq.presenter.FAQCategoryMaterialPresenter;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.NamedItem;
import com.umeng.pro.FaqMaterialQuestionParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description FAQ选择分类和教材
 */
public class FAQAskQuestionSelectMaterialActivity extends AppBaseActivity implements View.OnClickListener, FAQCategoryMaterialPresenter.FAQCategoryView, FAQCategoryMaterialPresenter.FAQExamMaterialView {

    /****顶部标题和右侧按钮****/
    private TitleBar titleBar;

    /****科目****/
    private View selectCategoryView;
    private TextView categoryNameView;

    /****教材****/
    private View selectMaterialView;
    private TextView materialNameView;

    /****章节****/
    private View selectChapterView;
    private TextView chapterNameView;

    /****知识点****/
    private View selectKnowledgeView;
    private TextView knowledgeNameView;

    /****帮助入口****/
    private TextView otherQuestionView;

    /****当前视图所需数据****/
    private FAQCategoryMaterialPresenter presenter;
    /**
     * Rebuilt on every tap that shows more than one subject, so it always lists the current
     * categoryList.
     */
    private SelectListDialog categoryDialog;
    private SelectListDialog materialDialog;
    /**
     * Null until the presenter calls showCategories; a tap on the subject row treats null and an
     * empty list alike and shows the same "no subjects" toast.
     */
    private List<FAQCategory> categoryList;
    /**
     * Null means textbooks for the current subject have not arrived yet; selectCategory resets it
     * to null so that a tap on the textbook row fetches again.
     */
    private List<Material> materialList;
    /**
     * Each of these four selections is cleared whenever a level above it changes, so a non-null
     * value always belongs to the current chain of choices.
     */
    private FAQCategory selectedCategory;//当前选择的科目
    private Material selectedMaterial;//当前选择的教材
    private FAQChapter selectedChapter;//当前选择的章节
    private FAQKnowledge selectedKnowledge;//当前选择的知识点


    /****追问相关数据****/
    //回答以后再问的问题id
    private long parentQuestionId;
    //提问来源
    private String faqSource;

    /**
     * Set when the textbook row is tapped before the list has loaded, so that showMaterials opens
     * the dialog once data arrives; otherwise a background load just keeps the list.
     */
    private boolean openMaterialDialogOnLoad = false;

    /****视图生命周期****/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_question_select_material);

        // -1 marks a new question rather than a follow-up; start() never puts this extra, so
        // launches through start() always get -1.
        parentQuestionId = getIntent().getLongExtra("parentQuestionId", -1);
        faqSource = getIntent().getStringExtra("faqSource");
        // Stored in the field declared further down; it drives both the exam-textbook load and the
        // subject load.
        secondCategoryId = getIntent().getIntExtra("secondCategoryId", -1);

        // Views must be bound before logout() attaches listeners to them, or those calls would hit
        // null fields.
        bindViews();
        logout();

        // Both view callbacks are set before any load starts, because the presenter reports
        // results only through them.
        presenter = new FAQCategoryMaterialPresenter();
        presenter.setCategoryView(this);
        presenter.setExamMaterialView(this);
        //加载考试下面的教材
        presenter.loadExamMaterials(compositeSubscription, secondCategoryId);

        // Registration lasts until onDestroy, so events from the chapter and knowledge screens
        // reach onEventMainThread while this screen sits in the back stack.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /****页面跳转和操作****/
    /**
     * 注册事件
     */
    private void logout() {
        // The "next step" handler checks the levels top-down and stops at the first missing one,
        // so the toast always names the highest unset level.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "QA_Asking_Textbook_clickNextStep");
                if (null == selectedCategory) {
                    ToastUtil.showMessage2(FAQAskQuestionSelectMaterialActivity.this, "请先选择科目");
                    return;
                } else if (null == selectedMaterial) {
                    ToastUtil.showMessage2(FAQAskQuestionSelectMaterialActivity.this, "请先选择教材");
                    return;
                } else if(null == selectedChapter) {
                    ToastUtil.showMessage2(FAQAskQuestionSelectMaterialActivity.this, "请先选择章节");
                    return;
                } else if(null == selectedKnowledge) {
                    ToastUtil.showMessage2(FAQAskQuestionSelectMaterialActivity.this, "请先选择知识点");
                    return;
                }

                //校验通过，存储数据
                FaqMaterialQuestionParams faqQuestionSubmitModel = new FaqMaterialQuestionParams();
                faqQuestionSubmitModel.source = faqSource;
                faqQuestionSubmitModel.questionId = parentQuestionId;
                // The parent exam id is taken from the chosen subject's parent_id, not from the
                // secondCategoryId intent extra.
                faqQuestionSubmitModel.secondCategoryId = selectedCategory.parent_id;
                faqQuestionSubmitModel.categoryId = selectedCategory.id;
                faqQuestionSubmitModel.teachBookId = selectedMaterial == null ? -1 : selectedMaterial.id;
                faqQuestionSubmitModel.chapterId = selectedChapter == null ? -1 : selectedChapter.id;
                faqQuestionSubmitModel.knowledgeId = selectedKnowledge == null ? -1 : selectedKnowledge.id;
                faqQuestionSubmitModel.knowledgeName = selectedKnowledge == null ? "" : selectedKnowledge.name;
                // 没有追问的问题id时提交新问题，否则追问
                if (faqQuestionSubmitModel.questionId == -1) {
                    FAQCommitQuestionWithSearchActivity.launch(FAQAskQuestionSelectMaterialActivity.this, faqQuestionSubmitModel);
                } else {
                    FAQCommitAppendQuestionActivity.start(FAQAskQuestionSelectMaterialActivity.this, faqQuestionSubmitModel);
                }
            }
        });

        selectCategoryView.setOnClickListener(this);
        selectMaterialView.setOnClickListener(this);
        selectChapterView.setOnClickListener(this);
        selectKnowledgeView.setOnClickListener(this);
        otherQuestionView.setOnClickListener(this);
    }

    private void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        selectCategoryView = findViewById(R.id.select_category_view);
        categoryNameView = findViewById(R.id.text_category_name);
        selectMaterialView = findViewById(R.id.select_teach_material_view);
        materialNameView = findViewById(R.id.text_teach_material_name);
        selectChapterView = findViewById(R.id.select_chapter_view);
        chapterNameView = findViewById(R.id.text_chapter_name);
        selectKnowledgeView = findViewById(R.id.select_knowledge_view);
        knowledgeNameView = findViewById(R.id.text_knowledge_name);
        otherQuestionView = findViewById(R.id.text_other_question);
    }

    /**
     * Starts the screen for a new question only, because no parentQuestionId is passed.
     */
    public static void start(Context context, String faqSource, int secondCategoryId) {
        Intent intent = new Intent(context, FAQAskQuestionSelectMaterialActivity.class);
        intent.putExtra("faqSource", faqSource);
        intent.putExtra("secondCategoryId", secondCategoryId);
        context.startActivity(intent);
    }

    /****视图回调****/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_other_question:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "QA_Asking_Textbook_clickQuestionGuide");
                BrowseActivity.start12(this, getString(R.string.submit_question_guide_url, getString(R.string.server_base_url)));
                break;
            case R.id.select_category_view:
                if(null == categoryList) {
                    ToastUtil.showMessage2(this, "该考试下没有有答疑权限的科目");
                } else {
                    // With several subjects a dialog is shown; with exactly one it is chosen
                    // straight away without a dialog; an empty list gives a toast.
                    if(categoryList.size() > 1) {
                        categoryDialog = new SelectListDialog<FAQCategory>(this);
                        categoryDialog.setItems(categoryList);
                        categoryDialog.setItemClickListener(categorySelectListener);
                        categoryDialog.showBottom();
                    } else if(categoryList.size() > 0) {
                        selectCategory(categoryList.get(0));
                    } else {
                        ToastUtil.showMessage2(this, "该考试下没有有答疑权限的科目");
                    }
                }
                break;
            case R.id.select_teach_material_view:
                if(null == selectedCategory) {
                    ToastUtil.showMessage2(this, "请先选择科目");
                    return;
                }

                // Textbooks are not loaded yet (or were reset by a subject change), so they are
                // fetched and the flag asks showMaterials to open the dialog on arrival.
                if(null == materialList) {
                    openMaterialDialogOnLoad = true;
                    presenter.loadMaterials(compositeSubscription, selectedCategory.id);
                } else {
                    // Same size rule as subjects: more than one opens a dialog, exactly one is
                    // auto-selected, and none shows a toast.
                    if(materialList.size() > 1) {
                        materialDialog = new SelectListDialog<Material>(this);
                        materialDialog.setItems(materialList);
                        materialDialog.setItemClickListener(materialSelectListener);
                        materialDialog.showBottom();
                    } else if(materialList.size() > 0) {
                        selectMaterial(materialList.get(0));
                    } else {
                        ToastUtil.showMessage2(this, "暂无配置相关教材，请稍后再提问");
                    }
                }
                break;
            case R.id.select_chapter_view:
                if (null == selectedMaterial) {
                    ToastUtil.showMessage2(this, "请先选择教材");
                } else {
                    // The chapter is chosen in another activity; its result returns as an
                    // ON_FAQ_SELECT_CHAPTER event rather than as an activity result.
                    FAQSelectChapterActivity.start(this, selectedMaterial.id);
                }
                break;
            case R.id.select_knowledge_view:
                if (null == selectedChapter) {
                    ToastUtil.showMessage2(this, "请先选择章节");
                } else {
                    FAQSelectKnowledgeActivity.start(this, selectedChapter.id);
                }
                break;
        }
    }

    /**
     * The clicked position indexes categoryList directly, which holds because the dialog was
     * filled from that same list.
     */
    private SelectListDialog.ItemSelectListener categorySelectListener = new SelectListDialog.ItemSelectListener() {
        @Override
        public void onItemSelected(NamedItem ug, final int position) {
            selectCategory(categoryList.get(position));
        }
    };

    /**
     * As with subjects, the position indexes materialList, the list the dialog was built from.
     */
    private SelectListDialog.ItemSelectListener materialSelectListener = new SelectListDialog.ItemSelectListener() {
        @Override
        public void onItemSelected(NamedItem ug, final int position) {
            selectMaterial(materialList.get(position));
        }
    };

    /****事件回调****/
    public void onEventMainThread(MessageBuilder event) {
        // A successful commit closes this screen too, so the user does not come back to a
        // filled-in selection.
        switch (event.type) {
            case ON_FAQ_COMMIT_SUCCESS:
                finish();
                break;
            case ON_FAQ_SELECT_KNOWLEDGE:
                // The knowledge point needs no clearing of other levels, since it is the lowest
                // one.
                FAQKnowledge knowledge = (FAQKnowledge) event.getData("select_knowledge");
                selectedKnowledge = knowledge;
                knowledgeNameView.setText(knowledge.name);
                break;
            case ON_FAQ_SELECT_CHAPTER:
                // A new chapter clears the knowledge point, because a knowledge point is chosen
                // under a specific chapter id.
                FAQChapter chapter = (FAQChapter) event.getData("select_chapter");
                selectedChapter = chapter;
                chapterNameView.setText(chapter.name);
                //切换章节需要清空知识点
                knowledgeNameView.setText("");
                selectedKnowledge = null;
                break;
        }
    }

    /****界面提示、数据加载****/
    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showNoMaterials() {
        ToastUtil.showMessage2(this, "没有相应的教材");
    }

    @Override
    public void showCategoryMessage(String message) {
        ToastUtil.showMessage2(this, message);
    }

    @Override
    public void showMaterialMessage(String message) {
        ToastUtil.showMessage2(this, message);
    }

    @Override
    public void showCategories(List<FAQCategory> categories) {
        // Only stores the list; the subject dialog opens when the row is tapped, not here.
        this.categoryList = categories;
    }

    @Override
    public void showMaterials(List<Material> materials) {
        // For example, one textbook returned after a subject change is auto-selected and its name
        // shown without a tap, while three textbooks only build a dialog that opens if
        // openMaterialDialogOnLoad is set.
        this.materialList = materials;
        if (materials.size() > 1) {
            materialDialog = new SelectListDialog<Material>(this);
            materialDialog.setItems(materialList);
            materialDialog.setItemClickListener(materialSelectListener);
            //点击教材入口触发的加载，加载完成后直接弹出选择框
            if (openMaterialDialogOnLoad) {
                // The flag is reset only after the dialog is shown, so later background loads do
                // not open it unasked.
                materialDialog.showBottom();
                openMaterialDialogOnLoad = false;
            }
        } else if (materialList.size() > 0) {
            selectMaterial(materialList.get(0));
        }
    }

    private int secondCategoryId;

    @Override
    public void showMessage(String message) {
        //收到提示后仍加载科目列表
        presenter.loadCategories(compositeSubscription, secondCategoryId);
    }

    @Override
    public void showExamMaterials(HashMap<Integer, List<Material>> faqCategoryListHashMap) {
        // Subjects load only if some subject has at least one textbook. For example, {5: [], 7:
        // [book]} finds subject 7 and loads subjects, while {5: []}, an empty map or null forwards
        // to the subject-only screen.
        if (faqCategoryListHashMap != null && faqCategoryListHashMap.size() > 0)  {
            boolean isExist = false;
            Iterator<Map.Entry<Integer, List<Material>>> iterator = faqCategoryListHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<Material>> entry = iterator.next();
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                presenter.loadCategories(compositeSubscription, secondCategoryId);
            } else {
                //没有教材，直接跳转
                FAQOnlySelectCategoryActivity.launch(this, faqSource, secondCategoryId);
                // Finishing stops the user from navigating back to a screen that has no textbooks
                // to pick.
                finish();
            }
        } else {
            //没有教材，直接跳转
            FAQOnlySelectCategoryActivity.launch(this, faqSource, secondCategoryId);
            finish();
        }
    }

    /****逻辑控制****/
    /**
     * 选中某个科目
     */
    private void selectCategory(FAQCategory category) {
        // Comparison is by reference, so picking the same object again keeps the lower selections
        // and skips the reload.
        if(category == selectedCategory) return;
        selectedCategory = category;
        categoryNameView.setText(category.getName());

        //选中科目相应变化
        materialNameView.setText("");
        chapterNameView.setText("");
        knowledgeNameView.setText("");
        selectedMaterial = null;
        // Dropping the old list stops the textbook row from offering another subject's books
        // before the new load returns.
        materialList= null;
        selectedChapter = null;
        selectedKnowledge = null;

        //根据科目去获取教材
        presenter.loadMaterials(compositeSubscription, selectedCategory.id);
    }

    /**
     * 选中某个教材
     */
    private void selectMaterial(Material material) {
        // Reselecting the same textbook object is a no-op, so the chapter and knowledge point
        // chosen under it are kept.
        if(material == selectedMaterial) return;
        selectedMaterial = material;
        materialNameView.setText(material.getName());


        //选中教材相应变化
        chapterNameView.setText("");
        knowledgeNameView.setText("");

        //选中教材则清空之前选中的内容
        selectedChapter= null;
        selectedKnowledge= null;
    }


}
