/*
 * Hosts three material tabs, collects the user's choices, and then either returns them to the
 * caller or submits them to the server. Each MaterialFragment reports item taps through
 * onSelected, which toggles the item in the matching list of one shared MaterialTemp. The confirm
 * text in the title bar triggers onViewClicked. Without a type extra (type 0), the activity starts
 * from the caller's MaterialTemp and hands it back with RESULT_OK. With type 2 it flattens the
 * selection through getMaterials, posts it through MaterialAddPresenter and finishes when
 * onAddMaterial arrives.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy.newsinfo.adapter.TabPageAdapter;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.MaterialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc :　素材库模块
 */

public class MaterialActivity extends BaseActivity implements MaterialSelectedListener, MaterialAddViewer{
    /**
     * These fields are package-private so that MaterialActivity_ViewBinding can assign the views
     * during ButterKnife.bind.
     */
    TextView rightTv;
    TabLayout materialTabLayout;
    ViewPager materialVp;
    private MaterialTemp materialTemp;
    /**
     * Extra keys: MATERIAL_DATA carries a parcelable MaterialTemp in and out, and MATERIAL_TYPE
     * carries an int mode.
     */
    public static String MATERIAL_DATA = "MATERIAL_DATA";
    public static String MATERIAL_TYPE = "MATERIAL_TYPE";
    private MaterialAddPresenter presenter;
    private int type;

    /**
     * Selection mode: the activity reads this MaterialTemp, pre-marks its items in the tabs and
     * returns it after editing.
     */
    public static Intent newIntent(Context context, MaterialTemp materialTemp){
        Intent intent = new Intent(context, MaterialActivity.class);
        intent.putExtra(MATERIAL_DATA, materialTemp);
        return intent;
    }

    /**
     * Sharing mode: the selection starts empty, and only type 2 makes the confirm button submit.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, MaterialActivity.class);
        intent.putExtra(MATERIAL_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar("素材库");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setEnabled(true);
        rightTv.setText("确认");
        materialTemp = getIntent().getParcelableExtra(MATERIAL_DATA);
        // getIntExtra defaults to 0, so an intent built by the MaterialTemp factory runs in
        // selection mode.
        type = getIntent().getIntExtra(MATERIAL_TYPE, 0);
        presenter = new MaterialAddPresenter();
        presenter.setViewer(this);

        List<Fragment> fragmentList = new ArrayList<>();
        // The tab fragments use the type codes 1, 3 and 4 from onSelected. In selection mode each
        // fragment receives its already chosen list so matching items show as selected; otherwise
        // each receives the mode as its shareType.
        if(type == 0){
            fragmentList.add(MaterialFragment.newInstance(1, materialTemp.imgAndCharType));
            fragmentList.add(MaterialFragment.newInstance(3, materialTemp.imgType));
            fragmentList.add(MaterialFragment.newInstance(4, materialTemp.audioType));
        } else{
            // No extra supplies a MaterialTemp here, so a fresh one gives onSelected and
            // getMaterials a container to fill.
            materialTemp = new MaterialTemp();
            fragmentList.add(MaterialFragment.newInstance(1, type));
            fragmentList.add(MaterialFragment.newInstance(3, type));
            fragmentList.add(MaterialFragment.newInstance(4, type));
        }
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragmentList);
        materialVp.setAdapter(adapter);
        materialTabLayout.setupWithViewPager(materialVp);
        // Tab titles are set after setupWithViewPager, which builds the tabs from the adapter, and
        // their order matches fragmentList.
        materialTabLayout.getTabAt(0).setText("图文");
        materialTabLayout.getTabAt(1).setText("图片");
        materialTabLayout.getTabAt(2).setText("语音");
    }

    /**
     * Runs when the title bar's confirm text is clicked; in sharing mode, any type other than 2
     * makes the click do nothing.
     */
    public void onViewClicked() {
        if(type == 0){
            // The edited MaterialTemp is written back into the launching intent, and that intent
            // serves as the result data.
            setResult(RESULT_OK, getIntent().putExtra(MATERIAL_DATA, materialTemp));
            finish();
        } else if (type == 2){
            addMaterial();
        }
    }

    /**
     * 提交所选素材的ids
     */
    private void addMaterial(){
        // An empty string means no list holds a selected item, so no request is sent.
        if(TextUtils.isEmpty(getMaterials(materialTemp))){
            showToastMessage("请选择要共享的素材");
        } else{
            addMaterial(getMaterials(materialTemp));
        }
    }
    /**
     *    @param type 类型(1:图文消息,2:小视频,3:图片,4:语音)
     */
    @Override
    public void onSelected(int type, MaterialBean material) {
        // Each case toggles membership, so a second tap on the same material removes it.
        // Membership relies on the list's contains and remove and therefore on MaterialBean
        // equality. Codes outside 1 to 4 are ignored.
        switch (type){
            case 1:
                // 图文
                if(materialTemp.imgAndCharType.contains(material)){
                    materialTemp.imgAndCharType.remove(material);
                } else{
                    materialTemp.imgAndCharType.add(material);
                }
                break;
            case 3:
                // Img
                if(materialTemp.imgType.contains(material)) {
                    materialTemp.imgType.remove(material);
                } else{
                    materialTemp.imgType.add(material);
                }
                break;
            case 4:
                // 语音
                if(materialTemp.audioType.contains(material)){
                    materialTemp.audioType.remove(material);
                } else{
                    materialTemp.audioType.add(material);
                }
                break;
            case 2:
                // 小视频
                if(materialTemp.videoType.contains(material)){
                    materialTemp.videoType.remove(material);
                } else{
                    materialTemp.videoType.add(material);
                }
                break;
        }
    }
    /**
     * 获取所有素材ID
     * @param temp
     * @return
     */
    private String getMaterials(MaterialTemp temp) {
        // Builds comma-separated entries of the form code:media_id:title, ordered image-text,
        // video, image, audio. ASCII colons in titles become full-width colons, so ':' appears
        // only as a separator. For example, one image-text item (id a, title "x:y") and one audio
        // item (id b, title z) give "1:a:x：y,4:b:z". A null temp or all-empty lists give "".
        StringBuilder builder = new StringBuilder();

        if (temp != null) {
            int textImg = temp.imgAndCharType.size();
            int video = temp.videoType.size();
            int img = temp.imgType.size();
            int audio = temp.audioType.size();
            // 图文
            for (int i = 0; i < textImg; i++) {
                builder.append("1:");
                builder.append(temp.imgAndCharType.get(i).getMedia_id());
                builder.append(":");
                builder.append(temp.imgAndCharType.get(i).getTitle().replaceAll(":", "："));
                if (i != textImg - 1 ) {
                    // 当前不是最后一个
                    builder.append(",");
                }
            }
            // A comma between groups is added only when this group had items and some later group
            // has items, so no leading, trailing or doubled commas appear.
            if (textImg !=0 && (video != 0 || img != 0 || audio !=0)){
                // 当图文不是最后一个且后面还有类型时
                builder.append(",");
            }

            // 小视频
            for (int i = 0; i < video; i++) {
                builder.append("2:");
                builder.append(temp.videoType.get(i).getMedia_id());
                builder.append(":");
                builder.append(temp.videoType.get(i).getTitle().replaceAll(":", "："));
                if (i != temp.videoType.size() - 1 ) {
                    // 当前不是最后一个
                    builder.append(",");
                }
            }
            if (video !=0 && (img != 0 || audio != 0)){
                // 当视频不是最后一个且后面还有类型时
                builder.append(",");
            }

            // 图片
            for (int i = 0; i < img; i++) {
                builder.append("3:");
                builder.append(temp.imgType.get(i).getMedia_id());
                builder.append(":");
                builder.append(temp.imgType.get(i).getTitle().replaceAll(":", "："));
                if (i != temp.imgType.size() - 1 ) {
                    // 当前不是最后一个
                    builder.append(",");
                }
            }
            if (img !=0 && audio != 0){
                // 当图片不是最后一个
                builder.append(",");
            }

            // 语音
            for (int i = 0; i < audio; i++) {
                builder.append("4:");
                builder.append(temp.audioType.get(i).getMedia_id());
                builder.append(":");
                builder.append(temp.audioType.get(i).getTitle().replaceAll(":", "："));
                if (i != temp.audioType.size() - 1 ) {
                    // 当前不是最后一个
                    builder.append(",");
                }
            }
        }

        return builder.toString();
    }

    @Override
    public void addMaterial(String materialIds) {
        // Delegates to the presenter, which shows a loading dialog and then calls onAddMaterial or
        // onError.
        presenter.addMaterial(materialIds);
    }

    @Override
    public void onAddMaterial(String data) {
        // Unlike selection mode, no data is attached to the result; the caller learns only that
        // the submission succeeded.
        setResult(RESULT_OK);
        finish();
    }
}
