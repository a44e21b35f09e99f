package com.obnomex.smiley.screen.unlock;

public final class R {

	public static final class attr {
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2130968576;
		public static final int activity_vertical_margin = 2130968577;
	}

	public static final class drawable {
		public static final int a1 = 2130837504;
		public static final int a2 = 2130837505;
		public static final int a3 = 2130837506;
		public static final int back_ground = 2130837507;
		public static final int blue = 2130837508;
		public static final int cat01_01 = 2130837509;
		public static final int cat01_02 = 2130837510;
		public static final int cat01_03 = 2130837511;
		public static final int cat01_04 = 2130837512;
		public static final int cat03_02 = 2130837513;
		public static final int cat03_03 = 2130837514;
		public static final int cat03_04 = 2130837515;
		public static final int cat03_05 = 2130837516;
		public static final int cat04_02 = 2130837517;
		public static final int cat04_04 = 2130837518;
		public static final int cat04_05 = 2130837519;
		public static final int cat05_02 = 2130837520;
		public static final int cat05_03 = 2130837521;
		public static final int cat05_04 = 2130837522;
		public static final int cat05_05 = 2130837523;
		public static final int cat06_01 = 2130837524;
		public static final int cat06_02 = 2130837525;
		public static final int cat06_03 = 2130837526;
		public static final int cat07_01 = 2130837527;
		public static final int cat07_02 = 2130837528;
		public static final int cat07_03 = 2130837529;
		public static final int cat07_05 = 2130837530;
		public static final int cat08_01 = 2130837531;
		public static final int cat08_02 = 2130837532;
		public static final int cat08_03 = 2130837533;
		public static final int cat08_04 = 2130837534;
		public static final int cat09_01 = 2130837535;
		public static final int cat09_02 = 2130837536;
		public static final int cat09_03 = 2130837537;
		public static final int cat09_04 = 2130837538;
		public static final int cat10_01 = 2130837539;
		public static final int cat10_02 = 2130837540;
		public static final int cat10_04 = 2130837541;
		public static final int cat10_05 = 2130837542;
		public static final int cat_01_01 = 2130837543;
		public static final int cat_01_02 = 2130837544;
		public static final int cat_01_03 = 2130837545;
		public static final int check = 2130837546;
		public static final int click_01 = 2130837547;
		public static final int header = 2130837548;
		public static final int help = 2130837549;
		public static final int ic_launcher = 2130837550;
		public static final int icon = 2130837551;
		public static final int line = 2130837552;
		public static final int nonclick_01 = 2130837553;
		public static final int sleep = 2130837554;
		public static final int topbar2 = 2130837555;
		public static final int uncheck = 2130837556;
	}

	public static final class id {
		public static final int AddRelativeLayout = 2131165196;
		public static final int abc = 2131165199;
		public static final int adLayout = 2131165185;
		public static final int btn1 = 2131165215;
		public static final int btn2 = 2131165216;
		public static final int btn3 = 2131165217;
		public static final int btn4 = 2131165219;
		public static final int btn5 = 2131165220;
		public static final int btn6 = 2131165221;
		public static final int btn7 = 2131165223;
		public static final int btn8 = 2131165224;
		public static final int btn9 = 2131165225;
		public static final int cancel = 2131165231;
		public static final int cancel2 = 2131165234;
		public static final int changepattern = 2131165192;
		public static final int confirm = 2131165233;
		public static final int headerView = 2131165184;
		public static final int imagview1 = 2131165209;
		public static final int imagview2 = 2131165210;
		public static final int imagview3 = 2131165211;
		public static final int imagview4 = 2131165212;
		public static final int imgBackground = 2131165198;
		public static final int img_Vibration = 2131165191;
		public static final int img_lock_statusonoff = 2131165188;
		public static final int layoutNotification = 2131165202;
		public static final int linear_Confirm_btn = 2131165232;
		public static final int linear_Ok_btn = 2131165229;
		public static final int linear_dots_imageview = 2131165208;
		public static final int linear_main_button = 2131165213;
		public static final int linear_sub_btn_123 = 2131165214;
		public static final int linear_sub_btn_456 = 2131165218;
		public static final int linear_sub_btn_789 = 2131165222;
		public static final int ok = 2131165230;
		public static final int rel_label = 2131165206;
		public static final int rel_main_okconfirm_btn = 2131165228;
		public static final int rel_password = 2131165205;
		public static final int rel_slider = 2131165197;
		public static final int relativeVibrate = 2131165189;
		public static final int relativelockstatus = 2131165186;
		public static final int relativetheme = 2131165194;
		public static final int serviceTxt = 2131165187;
		public static final int textView1 = 2131165207;
		public static final int textView2 = 2131165227;
		public static final int tvDate = 2131165201;
		public static final int tvMissedCall = 2131165204;
		public static final int tvTime = 2131165200;
		public static final int tvUnredMsg = 2131165203;
		public static final int txt_changepattern = 2131165193;
		public static final int txt_theme = 2131165195;
		public static final int txt_vibrate = 2131165190;
		public static final int wrongImage = 2131165226;
	}

	public static final class layout {
		public static final int activity_main = 2130903040;
		public static final int lock_screen = 2130903041;
		public static final int setpassword = 2130903042;
	}

	public static final class string {
		public static final int action_settings = 2131034114;
		public static final int adMobId = 2131034115;
		public static final int app_name = 2131034112;
		public static final int hello_world = 2131034113;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131099648;
		public static final int AppTheme = 2131099649;
	}
}
