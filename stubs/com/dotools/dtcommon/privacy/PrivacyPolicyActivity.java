package com.dotools.dtcommon.privacy;

import android.app.Activity;
import android.os.Bundle;

/**
 * Small working replacement for the dtcommon library's privacy policy screen: the policy in a
 * scrolling text view.
 */
public class PrivacyPolicyActivity extends Activity {
    private static final String POLICY = "隐私政策\n\n"
            + "我们重视你的隐私。本应用不要求注册，也不收集你的姓名、电话等个人信息。\n\n"
            + "你输入的项目、选项和选择记录只保存在本机，卸载应用后即被删除。\n\n"
            + "应用会读取设备品牌和版本号，用于获取配置；统计只记录功能的使用次数。"
            + "如有疑问，请在设置中通过意见反馈联系我们。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementActivity.showText(this, POLICY);
    }
}
