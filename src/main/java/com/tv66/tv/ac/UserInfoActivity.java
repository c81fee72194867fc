/*
 * Shows and edits the signed-in user's profile. onCreate parses a UCenterBean from a JSON string
 * taken from saved state or the intent, fills the labels through fillData, and closes the screen
 * when no usable data arrives. Sex, age and constellation are chosen in pop-up pickers whose
 * callbacks post the value to the profile endpoint; the bean and label change only when the reply
 * code is 200. Résumé, hobbies and games are edited in child activities whose results come back
 * through onActivityResult. The avatar and background follow a camera or gallery step, then a
 * crop, then an upload, tied together by requestFor, picWidth and picHeight.
 */
package com.tv66.tv.ac;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.ctview.CircleImageView;
import com.tv66.tv.ctview.ScalerHeaderScrollView;
import com.tv66.tv.ctview.SelectImagePopWindow;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.pojo.AvatarBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.UCenterBean;
import com.tv66.tv.pojo.UserBgBean;
import com.tv66.tv.util.DateTimeTool;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.SdCardTools;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;
import com.tv66.tv.util.image.ImageFileTools;
import com.seldetix.pikerview.num.NumberSelectWindow;
import com.seldetix.pikerview.num.NumberSelectedListener;
import com.seldetix.pikerview.sex.SexEnum;
import com.seldetix.pikerview.sex.SexSelectWindow;
import com.seldetix.pikerview.sex.SexSelectedListener;
import com.seldetix.pikerview.stars.StarsEnum;
import com.seldetix.pikerview.stars.StarsSelectWindow;
import com.seldetix.pikerview.stars.StarsSelectedListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户资料
 */
public class UserInfoActivity extends BaseActivity implements SelectImagePopWindow.SelectImagePopWindowListener ,SexSelectedListener,
																		NumberSelectedListener,StarsSelectedListener{

	@InjectView(R.id.civ_iv_user_header) protected CircleImageView civ_iv_user_header;            //用户头像
	@InjectView(R.id.user_nick_name) protected TextView user_nick_name;           				//用户昵称
	@InjectView(R.id.user_sex_img) protected ImageView img_user_sex;               				//用户性别
	@InjectView(R.id.user_bg)       protected ImageView user_bg;                  				//用户背景
	/**
	 * These two are not injected; onCreate looks them up by id, and fillData needs both to be set.
	 */
	protected ProgressBar progressBar;
	protected TextView user_level; 

	@InjectView(R.id.tag_age_disply)    public TextView tag_age_disply;                          //年龄
	@InjectView(R.id.tag_address_disply) public TextView tag_address_disply;                     //地址
	@InjectView(R.id.tag_constellation_display) public TextView tag_constellation_display;       //星座
	@InjectView(R.id.tag_reg_time_display) public TextView tag_reg_time_display;                 //注册时间
	@InjectView(R.id.tag_sex_disply)      public TextView tag_sex_disply;                         //性别
	@InjectView(R.id.tag_hibbits_disply)  public TextView tag_hibbits_disply;                     //爱好
	@InjectView(R.id.tag_goodat_games_display) public TextView tag_goodat_games_display;          //擅长游戏
	@InjectView(R.id.individual_resume_disply) public TextView individual_resume_disply;         //个人简介
	@InjectView(R.id.tag_modify_user_head) protected TextView tag_modify_user_head;               //修改用户头像
	@InjectView(R.id.tag_modify_bg)protected TextView tag_modify_bg;                              //修改背景

	@InjectView(R.id.header_view) public View header_view;                      //可缩放的header_view
	@InjectView(R.id.scrollview)  public ScalerHeaderScrollView scrollview;     //ScrollView

	/**
	 * One fixed temporary file is shared by camera capture, gallery import and crop input, so each
	 * new pick overwrites the previous one.
	 */
	public static final String IMAGE_FILE_NAME = "USER_HEADER_ICON_TEMP.jpg";  //新建文件名
	public static final String TAG_U_CENTER  = "TAG_U_CENTER";                 //个人资料 UCenterBean数据
	/**
	 * Values of requestFor. Only the header value is ever tested, so any other value, including
	 * null, is treated as the background.
	 */
	public static final String SELECT_REQUSET_FOR_HEADER_IMG = "SELECT_REQUSET_FOR_HEADER_IMG";
	public static final String SELECT_REQUSET_FOR_USER_BG    = "SELECT_REQUSET_FOR_USER_BG";

	//REQUST_CODE
	public static final int REQUST_CODE        = 10010;
	/**
	 * Request codes dispatched in onActivityResult. With REQUST_CODE at 10010, the derived codes
	 * are 10030, 10040, 10050, 10060 and 10070, all distinct from 10020.
	 */
	public static final int REQUST_IMAGE_SELECT_CODE   = 10020;//相册
	public static final int REQUST_CAMER_CODE  = REQUST_CODE + 20;//拍照
	public static final int REQUST_CORP_CODE   = REQUST_CODE + 30;//裁剪图片
	public static final int REQUST_INDIVDUARESUUME   = REQUST_CODE + 40;//个人简历简介
	public static final int REQUST_HOBBIES   = REQUST_CODE + 50;//个人兴趣
	public static final int REQUST_BEGOODAT  = REQUST_CODE + 60;  //个人擅长游戏

	private SelectImagePopWindow selectImagePopWindow; 	//选择头像 和 背景的pupwindow
	private UCenterBean uCenterBean;                    //用户资料个人信息bean
	/**
	 * Raw profile JSON received at start; onSaveInstanceState keeps it so a recreated activity can
	 * parse it again.
	 */
	private String ustr;                                
	/**
	 * requestFor and the crop size are set by takePhoto or selectPhoto and read later by
	 * startPhotoZoom and the crop result, so they must be set before a crop is started.
	 */
	private String requestFor;                          //选择头像和用户背景
	private int picWidth;                               //裁剪宽
	private int picHeight;                              //裁剪高

	/**
	 * The pickers are created on first use and then reused.
	 */
	private SexSelectWindow sexSelectWindow;
	private NumberSelectWindow ageSelectWindow;
	private StarsSelectWindow starSelectWindow;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the string ustr is saved, so after recreation onCreate rebuilds uCenterBean from
		// that string.
		outState.putString(TAG_U_CENTER, ustr);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ac_userinfo);
		
		// Writes the bundled default images to storage only when a file of that name is missing.
		if(SdCardTools.fileIsMissing("bg_head", this)){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_head);   
			SdCardTools.saveMyBitmap("bg_head", bitmap, this); 
		}

		if(SdCardTools.fileIsMissing("no_head_big", this)){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.no_head_big);   
			SdCardTools.saveMyBitmap("no_head_big", bitmap, this); 
		}
		
		// Looked up by hand because these two have no @InjectView.
		user_level = (TextView) findViewById(R.id.users_level);
		progressBar = (ProgressBar) findViewById(R.id.users_progressbar);
		
		/******************* init ActionBar **********************/
		getActionBarSp().enableReturn();                           //显示actionbar backbutton
		getActionBarSp().setTitle("个人资料");                       //设置actionbar title
		/*********************************************************/

		selectImagePopWindow = new SelectImagePopWindow(this);     //初始化选择图片pupwindow
		selectImagePopWindow.setSelectImagePopWindowListener(this);// 监听
		// header_view must already be injected here, because the scroll view is given it to scale.
		scrollview.setScaleView(header_view);
		// Saved state takes precedence over the intent, so a recreated activity reads the same
		// stored string.
		if(savedInstanceState!=null){
			ustr = savedInstanceState.getString(TAG_U_CENTER);
		}else{
			ustr = getIntent().getStringExtra(TAG_U_CENTER);
		}
		// A blank or unparsable string finishes the activity, and fillData never runs on a null
		// bean.
		if(StringUtils.isBlank(ustr)){
			this.finish();
		}else{
			uCenterBean = Json.StringToObj(ustr, UCenterBean.class);
			if(uCenterBean==null){
				this.finish();
			}else{

				// Avatar and background come from the stored user entity, not from uCenterBean.
				// They fall back to the bundled drawables when the user is logged out or the URL
				// is blank.
				if(isLogin() && StringUtils.isNotBlank(getUser_2().getAvatar())){
					ImageDisplayTools.displayImageNoLoadImage(getUser_2().getAvatar(), civ_iv_user_header);
				}else{
					civ_iv_user_header.setImageResource(R.drawable.no_head_big);
				}
				if(isLogin() && StringUtils.isNotBlank(getUser_2().getUserBg())){
					ImageDisplayTools.displayImageNoLoadImage(getUser_2().getUserBg(), user_bg);
				}else{
					user_bg.setImageResource(R.drawable.bg_head);
				}

				if(isLogin()) user_nick_name.setText(getUser_2().getNikeName());

				// fillData runs last, after the injected views and the bean are both available.
				fillData();
			}

		}
	}
	
	///////////选择头像 和 背景pupwindow /////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void takePhoto(String requestFor, int picWidth, int picHeight) {
		// The camera writes the full image into IMAGE_FILE_NAME in the app directory. The
		// REQUST_CAMER_CODE result then crops that file.
		this.requestFor    = requestFor;
		this.picWidth      = picWidth;
		this.picHeight     = picHeight;
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SdCardTools.getImbaDir(UserInfoActivity.this), IMAGE_FILE_NAME)));
		startActivityForResult(intentFromCapture, REQUST_CAMER_CODE);                      
	}

	@Override
	public void selectPhoto(String requestFor, int picWidth, int picHeight) {
		this.requestFor    = requestFor;
		this.picWidth      = picWidth;
		this.picHeight     = picHeight;
		// Gallery picks are limited to JPEG. The chosen content is copied into the temporary file
		// in onActivityResult before cropping.
		Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
		intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
		intentFromGallery.setType("image/jpeg");// 设置文件类型
		startActivityForResult(intentFromGallery, REQUST_IMAGE_SELECT_CODE);
	}

	/**
	 * Shows the bundled background at once, then uploads bg_head.jpg from the app directory as the
	 * new background.
	 */
	@Override
	public void backInitPicture() {
		user_bg.setImageDrawable(getResources().getDrawable(R.drawable.bg_head));
		File file = new File(SdCardTools.getImbaDir(this), "bg_head.jpg");
		uploadUserBg(file);
	}

	/**
	 * Shows the bundled avatar at once, then uploads no_head_big.jpg from the app directory as the
	 * new avatar.
	 */
	@Override
	public void backInitBgPictrue() {
		civ_iv_user_header.setImageDrawable(getResources().getDrawable(R.drawable.no_head_big));
		File file = new File(SdCardTools.getImbaDir(this), "no_head_big.jpg");
		uploadHeadIcon(file);
	}
	////////////////////////////////////////////////////////////////////////////////////////////////

	////编辑资料//////////////////////////////////////////////////////////////////////////////////////
	
	@OnClick(R.id.user_recommend)
	public void userInfoIndividualResume(View v){
		// The whole bean is sent as JSON. The reply is handled in the REQUST_INDIVDUARESUUME
		// branch of onActivityResult.
		Intent intent = new Intent(this,UserIndividualResumeActivity.class);
		intent.putExtra(TAG_U_CENTER, Json.ObjToString(uCenterBean));
		startActivityForResult(intent, REQUST_INDIVDUARESUUME);
	}
	
	@OnClick(R.id.user_goodat_games)
	public void userGoodatGames(View v){
		Intent intent = new Intent(this,UserBegoodatGameActivity.class);
		// TAG_U_BEGOODAT is the key both for sending the bean and for reading the returned game
		// list.
		intent.putExtra("TAG_U_BEGOODAT", Json.ObjToString(uCenterBean));
		startActivityForResult(intent, REQUST_BEGOODAT);
	}
	@OnClick(R.id.user_sex)
	public void userSex(View v){
		if(sexSelectWindow==null){
			sexSelectWindow = new SexSelectWindow(this,this);
			sexSelectWindow.setItemHeight(22);
		}
		// Preselects the picker with the bean's current gender.
		SexEnum sex = SexEnum.getSexEnum(uCenterBean.getGender());
		sexSelectWindow.show("sex", sex);
	}
	@Override
	public void onSexSelected(SexEnum sex, Object obj) {
		// This final local is captured by the callback, so the value sent is the one written to
		// the bean and label. A failed request leaves the old value shown.
		final String sex_text = sex.getSex();
		
		// The same params map is given to both the post and the handler.
		params = new HashMap<String, Object>();
		params.put("gender", sex_text);
		params.put("appToken", getUser_2().getAppToken());
		RequestHandle handle = HttpUtil.newIntance().post(this, "http://www.mediaapp.example/Api/User/setProfile", params, 
				new ImJsonReqHandler(params){

					@Override
					public void ReqYes(Object reqObject, String result) {
						hiddenProgressBar();
						ImbarJsonResp resp = Json.StringToObj(result, ImbarJsonResp.class);
						if(resp==null){
							showToast("请求失败，请重试");
						}else if(resp.getCode()==200){
							showToast(resp.getInfo());
							uCenterBean.setGender(sex_text);
							tag_sex_disply.setText(sex_text);
						}else{
							showToast(resp.getInfo());
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						hiddenProgressBar();
						showToast(slException.getMessage());
					}
					
				});
		
		// The progress bar gets the request handle, and both callbacks hide it again.
		showProgressBar("正在提交...", handle,0);
		
	}
	@OnClick(R.id.user_age)
	public void userAge(View v){
		if(ageSelectWindow==null){
			ageSelectWindow = new NumberSelectWindow(this,this);
			ageSelectWindow.setItemHeight(22);
		}
		// Preselects the picker with the bean's current age.
		ageSelectWindow.show("age", uCenterBean.getAge());
	}
	@Override
	public void onNumberSelected(final int number, Object obj) {
		params = new HashMap<String, Object>();
		// The age is sent as text; for example 25 becomes "25".
		params.put("age", number+"");
		params.put("appToken", getUser_2().getAppToken());
		RequestHandle handle = HttpUtil.newIntance().post(this, "http://www.mediaapp.example/Api/User/setProfile", params, 
				new ImJsonReqHandler(params){

					@Override
					public void ReqYes(Object reqObject, String result) {
						hiddenProgressBar();
						ImbarJsonResp resp = Json.StringToObj(result, ImbarJsonResp.class);
						if(resp==null){
							showToast("请求失败，请重试");
						}else if(resp.getCode()==200){
							showToast(resp.getInfo());
							uCenterBean.setAge(number);
							tag_age_disply.setText(number+"");
						}else{
							showToast(resp.getInfo());
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						hiddenProgressBar();
						showToast(slException.getMessage());
					}
					
				});
		
		showProgressBar("正在提交...", handle,0);
		
	}
	@OnClick(R.id.user_constellation)
	public void userConstellation(View v){
		if(starSelectWindow==null){
			starSelectWindow = new StarsSelectWindow(this,this);
			starSelectWindow.setItemHeight(22);
		}
		// Fallback selection: when getStars is null or not the name of a constant, valueOf throws,
		// the exception is swallowed, and this default is shown instead.
		StarsEnum stars = StarsEnum.处女座;
		try{
			stars = StarsEnum.valueOf(uCenterBean.getStars());
		}catch(Exception e){
		}
		starSelectWindow.show("star", stars);
	}

	@Override
	public void onStarSelected(final StarsEnum stars, Object obj) {
		params = new HashMap<String, Object>();
		// The same string is sent, stored in the bean and shown in the label.
		params.put("stars", stars.toString());
		params.put("appToken", getUser_2().getAppToken());
		RequestHandle handle = HttpUtil.newIntance().post(this, "http://www.mediaapp.example/Api/User/setProfile", params, 
				new ImJsonReqHandler(params){

					@Override
					public void ReqYes(Object reqObject, String result) {
						hiddenProgressBar();
						ImbarJsonResp resp = Json.StringToObj(result, ImbarJsonResp.class);
						if(resp==null){
							showToast("请求失败，请重试");
						}else if(resp.getCode()==200){
							showToast(resp.getInfo());
							uCenterBean.setStars(stars.toString());
							tag_constellation_display.setText(stars.toString());
						}else{
							showToast(resp.getInfo());
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						hiddenProgressBar();
						showToast(slException.getMessage());
					}
					
				});
		
		showProgressBar("正在提交...", handle,0);
		
	}
	
	@OnClick(R.id.user_hibbits)
	public void userHibbits(View v){
		Intent intent = new Intent(this,UserHobbiesActivity.class);
		// The hobby screen gets the bean under TAG_U_HOBBIES, and its result comes back with
		// REQUST_HOBBIES.
		intent.putExtra("TAG_U_HOBBIES", Json.ObjToString(uCenterBean));
		startActivityForResult(intent, REQUST_HOBBIES);
	}
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	//获取回调数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The temporary file is computed for every request code; the crop branch replaces it with
		// a fresh name.
		File file = new File(SdCardTools.getImbaDir(this), IMAGE_FILE_NAME);  //临时图片文件

		switch (requestCode) {

		/**
		 * 选择照片
		 */                              
		case REQUST_IMAGE_SELECT_CODE:
			// When the gallery returns no data, nothing happens. Otherwise the stream is decoded
			// and saved over the temporary file, then cropped. Any exception shows a toast and
			// skips the crop.
			if (data != null) {
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();
				try {
					Bitmap myBitmap = ImageFileTools.getPicFromBytes(
							ImageFileTools.readStream(resolver.openInputStream(Uri
									.parse(originalUri.toString()))), null);

					ImageFileTools.saveBitmap(myBitmap, file);      
					startPhotoZoom(file);
				} catch (Exception e) {
					showToast("选择图片出错");
				}
			}
			break;

			//拍照后裁剪图片
		case REQUST_CAMER_CODE:
			// The camera has already written to the temporary file, so that file is cropped
			// directly.
			startPhotoZoom(file);
			break;

			//裁剪图片
		case REQUST_CORP_CODE:
			// A crop that returns no intent or no extras ends the handling with nothing uploaded.
			if(data==null){                                //如果data没有返回
				return;
			}else if(data.getExtras()==null){              // 如果没有extras
				return;
			}

			// The cropped bitmap comes back inline because startPhotoZoom sets return-data to
			// true.
			Bitmap photo = data.getExtras().getParcelable("data");
			if (photo == null) {  
				showToast("头像裁剪失败");
				return;
			}   
			// Each upload gets a new random file name, so earlier cropped files are not
			// overwritten.
			file = new File(SdCardTools.getImbaDir(this),UUID.randomUUID().toString()+".jpg");
			ImageFileTools.saveBitmap(photo, file);

			// requestFor, set when the picker was used, decides whether the crop becomes the
			// avatar or the background.
			if(SELECT_REQUSET_FOR_HEADER_IMG.equals(requestFor)){
				uploadHeadIcon(file);
			}else{
				uploadUserBg(file);
			}
			break;

		// Each child-screen result replaces one bean field, and fillData then refreshes every
		// label from the bean.
		case REQUST_INDIVDUARESUUME:

			if(data==null){   
				return;
			}else if(data.getExtras()==null){   
				return;
			}

			String result_data = data.getExtras().getString("");
			uCenterBean.setDesc(result_data);
			fillData();

			break;

		case REQUST_HOBBIES:

			if(data==null){   
				return;
			}else if(data.getExtras()==null){   
				return;
			}

			result_data = data.getExtras().getString("");
			uCenterBean.setInterest(result_data);
			fillData();

			break;

		case REQUST_BEGOODAT:

			if(data==null){   
				return;
			}else if(data.getExtras()==null){   
				return;
			}

			// The game list arrives as a JSON array string and is parsed into a list of strings.
			String jsonList = data.getStringExtra("TAG_U_BEGOODAT");
			List<String> reuslts = Json.StringToList(jsonList, String.class);
			uCenterBean.setGame(reuslts);
			fillData();
			break;    
		}
	}

	/**
	 * 上传用户头像
	 */
	private void uploadHeadIcon(File headerFile){

		// The local params map here is separate from the one the picker callbacks assign. The File
		// itself is put in the map under avatar.
		UserEntity user = getUser_2();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appToken", user.getAppToken());
		params.put("avatar", headerFile);

		RequestHandle handle = HttpUtil.newIntance().post(this, "http://www.mediaapp.example/Api/User/avatar", params, 
				new ImJsonReqHandler(params){

					@Override
					public void ReqYes(Object reqObject, String result) {
						hiddenProgressBar();
						ImbarJsonResp resp = Json.StringToObj(result, ImbarJsonResp.class);
						if(resp==null){
							showToast("请求失败，请重试");
						}else if(resp.getCode()==200){
							// On code 200 the reply data holds the new avatar URL. It is displayed
							// and also saved into the stored user entity through the user DAO.
							AvatarBean avatarBean = Json.StringToObj(resp.getData(), AvatarBean.class);
							ImageDisplayTools.displayImageNoLoadImage(avatarBean.getAvatar(), civ_iv_user_header);
							UserEntity userEntity = getUser_2();
							userEntity.setAvatar(avatarBean.getAvatar());
							ImabarApp.getApp().getUserDao().saveOrUpdate(userEntity);
						}else{
							showToast(resp.getInfo());
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						hiddenProgressBar();
						showToast(slException.getMessage());
					}
					
				});
		// Unlike the profile edits, which pass 0, the upload progress bar is offset by the action
		// bar height.
		showProgressBar("头像上传中...", handle,ViewUtils.getActionBarHeight(this));

	}

	/**
	 * Works like uploadHeadIcon, but sends the file under backImg to the background endpoint and
	 * stores the returned backImg URL.
	 */
	private void uploadUserBg(File headerFile){
		
		UserEntity user = getUser_2();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appToken", user.getAppToken());
		params.put("backImg", headerFile);
		
		RequestHandle handle = HttpUtil.newIntance().post(this, "http://www.mediaapp.example/Api/User/background", params, 
				new ImJsonReqHandler(params){

					@Override
					public void ReqYes(Object reqObject, String result) {
						hiddenProgressBar();
						ImbarJsonResp resp = Json.StringToObj(result, ImbarJsonResp.class);
						if(resp==null){
							showToast("请求失败，请重试");
						}else if(resp.getCode()==200){
							UserBgBean bgBean = Json.StringToObj(resp.getData(), UserBgBean.class);
							ImageDisplayTools.displayImageNoLoadImage(bgBean.getBackImg(), user_bg);
							UserEntity userEntity = getUser_2();
							userEntity.setUserBg(bgBean.getBackImg());
							ImabarApp.getApp().getUserDao().saveOrUpdate(userEntity);
						}else{
							showToast(resp.getInfo());
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						hiddenProgressBar();
						showToast(slException.getMessage());
					}
					
				});
		showProgressBar("背景上传中...", handle,ViewUtils.getActionBarHeight(this));
	
	}
	/**
	 * 修改头像时，裁剪图片
	 **/
	public void startPhotoZoom(File file){                  //裁剪图片

		if(!file.exists()) showToast("文件不存在");

		// Asks a crop activity to crop the file and return its result under REQUST_CORP_CODE.
		Uri uri = Uri.fromFile(file);                 //开启imagecrop对uri进行裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		//可裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		if(SELECT_REQUSET_FOR_HEADER_IMG.equals(requestFor)){
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}else{
			intent.putExtra("aspectX", 1080);
			intent.putExtra("aspectY", 496);
		}

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", picWidth);
		intent.putExtra("outputY", picHeight);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUST_CORP_CODE);     //获取裁剪图片
	} 


	/**
	 * Both the avatar image and its row open the picker for the header, at 300 by 300.
	 */
	@OnClick({R.id.civ_iv_user_header,R.id.modify_user_head})
	public void modifyUserHead(View v){
		selectImagePopWindow.show(SELECT_REQUSET_FOR_HEADER_IMG, 300, 300,0);
	}
	@OnClick({R.id.user_bg,R.id.rl_modify_bg})
	public void modifyUserBg(View v){
		// Both the background image and its row open the picker for the background, at 360 by 202.
		selectImagePopWindow.show(SELECT_REQUSET_FOR_USER_BG, 360, 202, 1);
	}

	/**
	 * Copies every bean field into its label. onCreate calls it, and so does each child-screen
	 * result.
	 */
	public void fillData(){

		individual_resume_disply.setText(uCenterBean.getDesc());

		List<String> games = uCenterBean.getGame();
		if(games!=null){
			// Joins the games with " , " and then cuts the trailing separator. For example,
			// ["A","B"] first builds "A , B , " and becomes "A , B". An empty list gives an empty
			// label, while a null list leaves the label unchanged.
			StringBuilder sb = new StringBuilder();
			for(String str : games ){
				sb.append(str+" , ");
			}
			if(sb.length()>3) sb.delete(sb.length()-3, sb.length());
			tag_goodat_games_display.setText(sb.toString());
		}

		tag_sex_disply.setText(uCenterBean.getGender());
		tag_age_disply.setText(String.valueOf(uCenterBean.getAge()));
		tag_address_disply.setText(uCenterBean.getAddress());
		tag_constellation_display.setText(uCenterBean.getStars());
		tag_hibbits_disply.setText(uCenterBean.getInterest());
		// reg_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
		// for example 1500000000 s becomes 1500000000000 ms without int overflow.
		tag_reg_time_display.setText(DateTimeTool.longTimeToDate(uCenterBean.getReg_time()*1000L));
		user_level.setText("Lv." + uCenterBean.getLevel());
		// The exp rate is used as the progress value without scaling.
		progressBar.setProgress(uCenterBean.getExp_rate());

		// The icon is chosen by exact text match; any other gender text, including null, shows the
		// unknown icon.
		if("女".equals(uCenterBean.getGender())){
			img_user_sex.setImageResource(R.drawable.gril);
		}else if("男".equals(uCenterBean.getGender())){
			img_user_sex.setImageResource(R.drawable.boy);
		}else{
			img_user_sex.setImageResource(R.drawable.unkonwn);
		}
	}
	
}
