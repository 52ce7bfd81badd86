/*
 * Shows a help screen of fixed question-and-answer text: six topic groups in an expandable list,
 * each holding its questions, and an answer panel that opens when a question is tapped. The child
 * click handler fills that panel from a switch on the question text. It sets an answer indented by
 * retract and shows up to four captioned screenshot rows. Only one group stays expanded at a time.
 * The panel's solved and unsolved buttons record feedback by swapping border backgrounds, and
 * cancel hides the panel and resets it.
 */
package com.norvivex.mobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvivex.mobile.R;
import com.norvivex.mobile.ToastUtils;
import com.norvivex.mobile.adapter.ExpandableAdapter;
import com.norvivex.template.base.BaseActivity;

public class QuestionActivity extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_add)
    ImageView titleAdd;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Hidden by the cancel button and made visible again by every question click, so it is only
     * shown while an answer is on screen.
     */
    @BindView(R.id.question_answer)
    LinearLayout answerPanel;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.answer)
    TextView answer;
    @BindView(R.id.solved)
    LinearLayout solved;
    @BindView(R.id.unsolved)
    LinearLayout unsolved;
    /**
     * The four rows linear1 to linear4 each pair the matching titleN caption with the imgN
     * screenshot. Every question click sets all four back to GONE before its case shows the ones
     * it uses.
     */
    @BindView(R.id.linear1)
    LinearLayout linear1;
    @BindView(R.id.linear2)
    LinearLayout linear2;
    @BindView(R.id.linear3)
    LinearLayout linear3;
    @BindView(R.id.linear4)
    LinearLayout linear4;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.title4)
    TextView title4;
    @BindView(R.id.image1)
    ImageView img1;
    @BindView(R.id.image2)
    ImageView img2;
    @BindView(R.id.image3)
    ImageView img3;
    @BindView(R.id.image4)
    ImageView img4;
    private ExpandableListView expandableListView;//可展开的列表

    /**
     * Parallel to childString: row i of childString holds the questions under groupString[i], so
     * both arrays need the same length (six here). Both are handed to ExpandableAdapter to build
     * the list.
     */
    public String[] groupString = {"智能乘梯", "电梯监视", "用户管理", "电梯管理", "账号相关", "常用功能"};

    //每个组对应的子项
    public String[][] childString = {
            {"什么是智能乘梯？", "如何开启/关闭乘梯权限？", "人脸识别乘梯和二维码扫码乘梯的区别？"},
            { "什么是电梯监视？", "如何使用数据监控？", "如何使用视频监控？"},
            {"如何查找全部/指定小区？", "如何查找全部/指定用户？", "如何注册新用户？", "如何编辑用户？", "如何删除用户？"},
            { "如何查找全部梯/故障梯/指定的电梯？", "如何录入一个新电梯？", "如何修改电梯信息？"},
            { "如何登录电梯云账号？", "登录时候忘记密码，怎么办？", "如何注销账号/切换账号？"},
            { "如何更新升级新版本？", "如何查看最新录入的电梯？", "如何修改个人资料/密码？"}};

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding has to happen before the title text and the listeners below, because every one
        // of them reads the bound view fields.
        ButterKnife.bind(this);
        title.setText("帮助与反馈");
        System.out.println("question: "+childString);
        // The list is looked up by id rather than bound, and it is stored in a field so the expand
        // listener can collapse groups on it later.
        expandableListView = findViewById(R.id.expand_list);

        expandableListView.setAdapter(new ExpandableAdapter(groupString, childString));//设置适配器

        //设置组的点击事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves the default expand and collapse behaviour in place, which
                // is what fires the expand listener further down.
                return false;
            }
        });

        //设置每个组中子项的点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                        int childPosition, long l) {
                // Each question starts with the image rows hidden and the feedback unrated; the
                // switch below shows the rows its answer uses.
                answerPanel.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.GONE);
                linear3.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);
                unsolved.setBackgroundResource(R.drawable.border);
                solved.setBackgroundResource(R.drawable.border);
                // The group position and the child position within that group both index
                // straight into childString.
                question.setText(childString[groupPosition][childPosition]);
                // The switch matches on the question text itself, so each case label must equal
                // its childString entry character for character. answer is not cleared above, so a
                // question without a matching case would keep the previous question's answer.
                // Every entry in the arrays currently has a case.
                switch (childString[groupPosition][childPosition]){
                    case "如何查找全部梯/故障梯/指定的电梯？":
                        // Titles are wrapped in 【】 to match the bracketed screen names used inside
                        // the answer text.
                        answer.setText(retract("入口在【首页】或【工作】中都可查看到，查找电梯时，电梯分为两类，【全部梯】和【故障梯】，点击电梯可查看此电梯详情。\n"));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【首页】");
                        img1.setImageResource(R.mipmap.home);
                        linear2.setVisibility(View.VISIBLE);
                        title2.setText("【工作】");
                        img2.setImageResource(R.mipmap.work);
                        break;
                    case "如何录入一个新电梯？":
                        // Multi-part answers chain retract results with append. Each part carries
                        // its own transparent prefix, so every paragraph after a \n starts with
                        // the same two-character indent.
                        answer.setText(retract("管理员可增加新电梯，使用人脸识别或是二维码刷码的电梯需要绑定终端设备和人脸识别的设备绑定。\n").append(retract("在【首页】中点击【新梯录入】；【工作】中点击【录入新梯】；电梯列表中点击右上角“+”即可录入。\n")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【首页】");
                        img1.setImageResource(R.mipmap.home);
                        linear2.setVisibility(View.VISIBLE);
                        title2.setText("【工作】");
                        img2.setImageResource(R.mipmap.work);
                        linear3.setVisibility(View.VISIBLE);
                        title3.setText("【电梯录入】");
                        img3.setImageResource(R.mipmap.add_lift);
                        break;
                    case "如何修改电梯信息？":
                        answer.setText(retract("从入口【电梯监视】进入，管理员可对电梯资料修改：可重新绑定终端和人脸识别设备，增删减负责人信息。\n"));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【资料修改】");
                        img1.setImageResource(R.mipmap.lift_edit);
                        break;
                    case "如何查找全部/指定小区？":
                        answer.setText(retract("可从【首页】点击 【小区】/【用户管理】进入到小区列表。\n").append(retract("上方搜索栏中输入小区信息的关键字即可查到指定的小区信息。\n")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【首页】");
                        img1.setImageResource(R.mipmap.home);
                        linear2.setVisibility(View.VISIBLE);
                        title2.setText("【全部小区】");
                        img2.setImageResource(R.mipmap.community_list);
                        linear3.setVisibility(View.VISIBLE);
                        title3.setText("【搜索小区】");
                        img3.setImageResource(R.mipmap.search_community);
                        break;
                    case "如何查找全部/指定用户？":
                        answer.setText(retract("先查找用户所在的小区并点击可查找到该小区下的全部用户。\n").append(retract("上方搜索栏中输入用户信息的关键字即可查到指定的用户。\n")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【全部用户】");
                        img1.setImageResource(R.mipmap.user_list);
                        linear2.setVisibility(View.VISIBLE);
                        title2.setText("【搜索用户】");
                        img2.setImageResource(R.mipmap.search_user);
                        break;
                    case "如何注册新用户？":
                        // The last part has no trailing \n, so the answer ends without a blank
                        // line after it.
                        answer.setText(retract("在【乘梯用户】中点击右上角的“+”即可添加新用户，有两种形式：\n").append(retract("只注册用户信息，不开启乘梯权限（可在编辑时后授权）\n")).append(retract("注册用户信息的同时，点击【添加授权】为乘客开启乘梯权限。一次可以授权多个楼层; 开启用户权限时，要为权限设定一个有效时间，过期后将不可使用。")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【添加乘梯用户】");
                        img1.setImageResource(R.mipmap.add_user);
                        break;
                    case "人脸识别乘梯和二维码扫码乘梯的区别？":
                        answer.setText(retract("人脸识别和二维码扫码都有时间限制。截止日期都可以更改，授权信息如过期将不会被显示。\n").append(retract("人脸识别没有次数限制，二维码有次数限制（默认次数是5次）。显示授权信息如下图：\n")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【已授权楼层】");
                        img1.setImageResource(R.mipmap.auth_info);
                        break;
                    case "如何开启/关闭乘梯权限？":
                        answer.setText(retract("乘梯授权是由管理员管理用户时为其开启/关闭相应乘梯权限。\n")
                                .append(retract("关闭权限：编辑用户时直接点击已存在的授权，关闭/直接删除已授权的楼层(点击右侧删除图标即可)。\n"))
                                .append(retract("开启权限： 用户注册时可直接开启乘梯权限/编辑用户时直接点击已存在的授权，关闭。\n")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【添加乘梯授权】");
                        img1.setImageResource(R.mipmap.add_auth);
                        linear2.setVisibility(View.VISIBLE);
                        title2.setText("【编辑授权信息】");
                        img2.setImageResource(R.mipmap.edit_auth);
                        break;
                    case "如何登录电梯云账号？":
                        // retract("") contributes only the two transparent indent characters after
                        // the final newline, so it shows up as blank space.
                        answer.setText(retract("首次登录，输入账号和密码，点击登录按钮可进行登录。如账号没被注销过，无需二次登录。\n").append(retract("")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【登录】");
                        img1.setImageResource(R.mipmap.app_login);
                        break;
                    case "登录时候忘记密码，怎么办？":
                        answer.setText(retract("登录时忘记密码，可点击登录页面上的【忘记密码】，通过手机验证可重新设置密码。\n").append(retract("")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【忘记密码】");
                        img1.setImageResource(R.mipmap.app_forget);
                        break;
                    case "如何注销账号/切换账号？":
                        answer.setText(retract("在【我】页面中点击【注销】即可。\n").append(retract("")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【我】");
                        img1.setImageResource(R.mipmap.app_me);
                        break;
                    case "如何更新升级新版本？":
                        answer.setText(retract("点击【我】页面中【检查新版本】即可。\n"));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【我】");
                        img1.setImageResource(R.mipmap.app_me);
                        break;
                    case "如何查看最新录入的电梯？":
                        answer.setText(retract("刷新【首页】即可查看。\n"));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【首页】");
                        img1.setImageResource(R.mipmap.home);
                        break;
                    case "如何修改个人资料/密码？":
                        answer.setText(retract("在【我】点击昵称后，到【资料修改】的页面，输入新密码即可。\n"));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【资料修改】");
                        img1.setImageResource(R.mipmap.edit_myself);
                        break;
                    case "如何使用视频监控？":
                        answer.setText(retract("视频监控是一个困人安抚系统，可避免盲目自救等危险行为，造成二次伤害事故发生。\n").append(retract("此入口在【电梯监视】中上方第二个选项卡【视频监控】。点入后会进入到一个缩小的画面可以切换为全屏监控的模式。\n")).append(retract("")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【视频监控（缩小画面）】");
                        img1.setImageResource(R.mipmap.small_screen);
                        linear2.setVisibility(View.VISIBLE);
                        title2.setText("【视频监控（全屏画面）】");
                        img2.setImageResource(R.mipmap.full_screen);
                        break;
                    case "如何使用数据监控？":
                        // The five numbered parts line up with the four screenshot rows shown
                        // below: runtime and basic information share the data-monitor row, and the
                        // three named features get a row each.
                        answer.setText(retract("【数据监控】采集了电梯的基本信息和相关运行数据。主要包括以下内容：\n").append(retract("1. 上部分的数据为电梯运行时的信息。\n"))
                                .append(retract("2. 下部分为电梯的基本信息包括相关负责人和厂家。\n"))
                                .append(retract("3. 【参数查看】: 电梯所有内部的详细参数。\n"))
                                .append(retract("4. 【资料修改】: 可重新绑定终端和人脸识别设备，增删减负责人信息。\n"))
                                .append(retract("5. 【故障记录】: 可查看到当前电梯的历史故障记录，也可以按月查找故障信息。\n")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【数据监控】");
                        img1.setImageResource(R.mipmap.lift_monitor);
                        linear2.setVisibility(View.VISIBLE);
                        title2.setText("【参数查看】");
                        img2.setImageResource(R.mipmap.lift_params);
                        linear3.setVisibility(View.VISIBLE);
                        title3.setText("【资料修改】");
                        img3.setImageResource(R.mipmap.lift_edit);
                        linear4.setVisibility(View.VISIBLE);
                        title4.setText("【故障记录】");
                        img4.setImageResource(R.mipmap.lift_fault);
                        break;
                    case "什么是电梯监视？":
                        answer.setText(retract("电梯监视主要体现在两个方面：数据监控，视频监控。\n").append(retract("数据监控可使物业公司和维保单位及时的了解电梯运行状态和故障参数，进行有效监督维保，提高电梯安全维护的水平。\n")).append(retract("“视频监控”可以对电梯内的景象进行实时监控，可实现电梯的多方对讲。当电梯发生故障时，乘客可以主动呼叫多方音视频对讲请求救援。\n")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【电梯监视】");
                        img1.setImageResource(R.mipmap.lift_monitor);
                        break;
                    // This answer shows no screenshot rows.
                    case "什么是智能乘梯？":
                        // A very long answer with no images. The panel's height therefore comes
                        // entirely from this text.
                        answer.setText(retract("智能乘梯分为两种模式： 人脸识别乘梯，二维码刷码乘梯。\n").append(retract("人脸识别系统会对视频中的人脸进行动态分析，判断是否为真实人脸，而且人脸识别都会采用高清摄像头能有效识别高清照片、ps软件、三维模型、换脸等仿冒欺诈手段，确保通行者为本人。这几乎就断绝了外人进出的可能性，所以在安全性方面人脸识别无疑占据着非常有利的优势。\n"))
                                .append(retract("而对于外来访客人员乘坐电梯，刷卡或者刷脸显然不现实，为了减轻会客过程中需要的频繁上下梯。为了减轻这种麻烦，增加了另一种乘梯权限，二维码刷码乘梯。用户只需要将二维码面相识别区展示即可乘坐电梯。例如访客想拜访业主，但是电梯是刷卡人脸识别控制的，业主可以通过微信小程序生成的二维码分享给访客，访客在二维码有效时间内即可通过电梯的二维码识别程序，这样业主可以不必亲自乘坐电梯去迎接。")));
                        break;
                    case "如何删除用户？":
                        answer.setText(retract("找到想要删除的用户，长按删除。\n"));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【删除乘梯用户】");
                        img1.setImageResource(R.mipmap.delete_user);
                        break;
                    case "如何编辑用户？":
                        answer.setText(retract("编辑乘客时要注意手机号是不可更改的，其余都可修改，编辑时也可再次添加通讯地址和授权楼层。\n").append(retract("【添加通讯地址】必须填写完整，否则无效。\n")).append(retract("更改已有的授权时，有效时间和授权方式都可以被修改，但不可更改楼层信息（楼层按钮将会失效，不可点击），除非删除此楼层得权限或再次为新楼层添加授权。")));
                        linear1.setVisibility(View.VISIBLE);
                        title1.setText("【编辑乘梯用户】");
                        img1.setImageResource(R.mipmap.edit_user);
                        linear2.setVisibility(View.VISIBLE);
                        title2.setText("【编辑授权信息】");
                        img2.setImageResource(R.mipmap.edit_user_auth);
                        break;
                }
                // Returning true marks the child click as handled, so the list does nothing
                // further with it.
                return true;
            }
        });

        //设置每次仅展开一项
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The group count is read from a fresh adapter built on the same two arrays as the
                // adapter set on the list.
                int groupCount = new ExpandableAdapter(groupString, childString).getGroupCount();
                // Collapses every group except the one just expanded. For example, expanding group
                // 2 of six collapses groups 0, 1, 3, 4 and 5, so at most one group is open at a
                // time.
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);  //当展开一个项目时，收起其他项目
                    }
                }
            }
        });
    }

    /**
     * 缩进2个文字
     */
    private SpannableStringBuilder retract(String text){
        // The two characters prepended here are never visible. For example, retract("abc") builds
        // a five-character string whose first two characters get the span below.
        SpannableStringBuilder ssb = new SpannableStringBuilder("缩进"+text);
        // A transparent foreground hides the two characters but keeps their width in the layout.
        // That gives an indent exactly two characters wide in the answer's own font and size.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
        // The span covers indexes 0 to 2, which is just the prefix. INCLUSIVE_EXCLUSIVE means text
        // inserted at the start would also be hidden, while text at index 2 onward stays visible.
        // SpannableStringBuilder.append keeps this span when parts are chained.
        ssb.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout containing every id bound above, including expand_list and the
        // cancel button.
        return R.layout.activity_question;
    }

    /**
     * cancel has no field of its own; it is wired only through this handler.
     */
    @OnClick({R.id.back, R.id.cancel, R.id.solved, R.id.unsolved})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:onBackPressed();break;
            case R.id.cancel:
                // Resets both feedback borders and hides all four rows, not just the panel.
                // Reopening any question therefore starts from a clean state, even though the
                // child click does this reset too.
                answerPanel.setVisibility(View.GONE);
                unsolved.setBackgroundResource(R.drawable.border);
                solved.setBackgroundResource(R.drawable.border);
                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.GONE);
                linear3.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);
                break;
            // Marks solved and resets unsolved, so only one choice is highlighted at a time.
            // Pressing it again shows the toast again.
            case R.id.solved:
                unsolved.setBackgroundResource(R.drawable.border);
                solved.setBackgroundResource(R.drawable.border_solved);
                ToastUtils.show("谢谢支持");
                break;
            // The mirror of solved but without a toast. Being the last case, it needs no break.
            case R.id.unsolved:
                unsolved.setBackgroundResource(R.drawable.border_unsolved);
                solved.setBackgroundResource(R.drawable.border);
        }
    }
}
