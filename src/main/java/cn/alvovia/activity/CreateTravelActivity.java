/*
 * Runs the form for creating or editing a travel record, with subject, date, place, rich text
 * content, customer and colleague rows and picture rows. onCreate binds the views and listeners,
 * then loadTravelData fills the form from the "VO" extra in edit mode or sets today's date in
 * create mode. Customer, colleague and picture rows are child LinearLayouts added at runtime.
 * Their tags carry an id or a TravelDataPm, and confirmExit and buildTravelParams read them back
 * by child index. onActivityResult merges results from the album, camera, customer, colleague and
 * address pickers. Every decoded bitmap is tracked so that onDestroy can recycle it.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.api.params.TravelAddOrEditPm;
import cn.alvovia.api.params.TravelDataPm;
import cn.alvovia.attachment.ReceiverView;
import cn.alvovia.attachment.TravelView;
import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.service.TravelManager;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;
import cn.alvovia.util.FileUtils;
import cn.alvovia.util.PhotoHelper;
import cn.alvovia.widget.WebImageView;

import com.commonsware.cwac.richedit.RichEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Form for creating or editing a travel record. A TRAVELID extra greater than 0 selects edit mode,
 * and the form is then filled from the TravelView passed as the "VO" extra.
 */
public class CreateTravelActivity extends BaseActivity {
	
	/**
	 * Each child of these three containers is one row built by addCustomerItem, addColleagueItem
	 * or addPictureItem. The row's tag is the only place its id or attachment data is kept.
	 */
	LinearLayout customerLayout, colleagueLayout, picturesLayout;
	private LinearLayout timeLayout, addressLayout;
	private ImageView addCustomerView, addColleagueView, addPicView;
	private ImageButton perSaveButton, moreSaveButton, returnButton;
	private Button deleteButton;
	private TextView titleText, placeText;
	TextView timeText;
	EditText themeEdit;
	RichEditText contentEdit;
	/**
	 * These start as "" so that checkInput and the create-mode branch of confirmExit can test for
	 * emptiness with "".equals. In edit mode they are copied from travelEntity, and the address
	 * picker result overwrites them.
	 */
	String province = "", city = "", address = "";
	TravelAddOrEditPm travelParams;
	String guid;
	String pendingPath;
	/**
	 * travelId comes from the TRAVELID extra and defaults to 0, which means create mode.
	 * travelQueueId is set to travelId only when the TABLE extra is "travelqueue".
	 */
	int travelId = 0, travelQueueId = 0;
	TravelManager dbHelper = null;
	/**
	 * Once saved is true, the create-mode branch of confirmExit reports unsaved changes even when
	 * the form is empty.
	 */
	boolean saved = false,online=false;
	boolean busy = false;
	/**
	 * The album and camera branches of onActivityResult need RESULT_OK. The customer, colleague
	 * and address branches instead need resultCode to equal the same request code.
	 */
	private final int requestAlbum = 1, requestCamera = 5, requestCustomer = 10,
			requestColleague = 20, requestAddress = 30;
	
	/**
	 * Holds every Bitmap decoded for this screen so that onDestroy can recycle them. The list is
	 * created in onCreate before loadTravelData adds to it.
	 */
	private List bitmaps;
	/**
	 * onDestroy casts every element to WebImageView, so only WebImageView instances may be added
	 * here.
	 */
	private List imageViews;

	/**
	 * All customer and colleague rows share this one params object.
	 */
	LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
	LinearLayout.LayoutParams pictureRowParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Picture thumbnails are sized 106 by 100 in raw pixels, because LinearLayout.LayoutParams
	 * takes pixel values.
	 */
	LinearLayout.LayoutParams pictureParams = new LinearLayout.LayoutParams(106, 100);

	Intent resultIntent = new Intent();
	
	public CreateTravelActivity() {

	}

	/**
	 * Appends a customer row showing the name plus a trailing space and a delete icon. Tapping
	 * anywhere on the row removes it. Duplicates are not checked, so picking the same customer
	 * twice adds two rows with the same id tag.
	 */
	private void addCustomerItem(int userid, final String user) {
		final LinearLayout ll = new LinearLayout(CreateTravelActivity.this);
		ll.setLayoutParams(rowParams);
		ll.setPadding(0, 10, 0, 5);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		TextView userText = new TextView(CreateTravelActivity.this);
		userText.setLayoutParams(textParams);
		userText.setGravity(Gravity.CENTER);
		userText.setText(user + " ");
		userText.setTextSize(18);
		userText.setTextColor(Color.rgb(68, 138, 202));
		userText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.del_small, 0);
		ll.addView(userText);
		ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				customerLayout.removeView(ll);
			}
		});
		// The tag holds the id; confirmExit and buildTravelParams read it back with
		// getTag().toString().
		ll.setTag(userid);
		customerLayout.addView(ll);
	}

	/**
	 * Builds the same kind of row as addCustomerItem but without the trailing space. The colleague
	 * picker branch clears colleagueLayout first, so each picker result replaces the whole list.
	 */
	private void addColleagueItem(int userid, String user) {
		final LinearLayout ll = new LinearLayout(CreateTravelActivity.this);
		ll.setLayoutParams(rowParams);
		ll.setPadding(0, 10, 0, 5);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		TextView userText = new TextView(CreateTravelActivity.this);
		userText.setLayoutParams(textParams);
		userText.setGravity(Gravity.CENTER);
		userText.setText(user);
		userText.setTextSize(18);
		userText.setTextColor(Color.rgb(68, 138, 202));
		userText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.del_small, 0);
		ll.addView(userText);
		ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				colleagueLayout.removeView(ll);
			}
		});
		ll.setTag(userid);
		colleagueLayout.addView(ll);
	}

	

	/**
	 * Appends a picture row. The image is at child 0, and the note EditText is added after it.
	 * Each image gets a view id from the imageId counter so that onActivityResult can find it
	 * again with findViewById(editingViewId).
	 */
	private void addPictureItem(TravelDataPm dataPm, WebImageView image) {
	
		LinearLayout layoutForAddPicture = new LinearLayout(
				CreateTravelActivity.this);
		layoutForAddPicture.setGravity(Gravity.CENTER_VERTICAL);
		layoutForAddPicture.setLayoutParams(pictureRowParams);

		image.setLayoutParams(pictureParams);
		
		
		// imageId starts at 100, so the first picture gets id 101 and the second gets 102.
		imageId++;
		image.setId(imageId);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		// Tapping an existing picture switches action to UPDATE before the dialog is built, so the
		// dialog offers the delete item. It also records which view the picked image should
		// replace.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				action = updateAction;
				showPictureDialog();
				editingViewId = v.getId();
			}
		});
		layoutForAddPicture.addView(image);
		imageViews.add(image);
		EditText picInfo = new EditText(CreateTravelActivity.this);
		pictureRowParams.setMargins(5, 0, 0, 0);
		picInfo.setLayoutParams(pictureRowParams);
		picInfo.setBackgroundResource(R.drawable.addintro);
		picInfo.setGravity(Gravity.TOP);
		picInfo.setGravity(Gravity.LEFT);
		// The hint's 20-character figure matches the note.length() > 20 check in
		// buildTravelParams.
		picInfo.setHint("说明" + "(20字)...");
		
		if (dataPm.getNote() != null || !"".equals(dataPm.getNote())) {
			picInfo.setText(dataPm.getNote());
		}
		picInfo.setTextSize(18);
		picInfo.setTextColor(Color.rgb(160,160,160));
		// Each picture row keeps its TravelDataPm as the tag, with the image at child 0 and the
		// note EditText at child 1. confirmExit and buildTravelParams depend on the note
		// being at index 1.
		layoutForAddPicture.setTag(dataPm);
		layoutForAddPicture.addView(picInfo);
		picturesLayout.addView(layoutForAddPicture);
	}

	/**
	 * One listener instance is shared by the date row and the address row, so it must tell them
	 * apart by the clicked view.
	 */
	View.OnClickListener dateClickListener = new CreateTravelClickListener(this);
	
	/**
	 * Appends subdir directly to the external storage path with no separator, so subdir must begin
	 * with "/". The method returns the path even when mkdirs fails, because failures are only
	 * printed.
	 */
	static String ensureStorageDir(String subdir) {
		String path;
		String dir = subdir;
		path = Environment.getExternalStorageDirectory().getPath() + dir;
		File file = new File(path);
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	// Dialog for select picture
	public final void showPictureDialog() {

		// items depends on action. If action is neither ADD nor UPDATE, items stays null.
		String[] items = null;
		if (updateAction.equals(action))
			items = new String[] {  "立刻拍照","选择相册", "删除图片", "取消" };
		else if (addAction.equals(action))
			items = new String[] {"立刻拍照", "选择相册",  "取消" };
		// The item index means different things in the two lists. Index 2 is delete in the UPDATE
		// list but cancel in the ADD list, so PhotoPickDialogListener has to check action as well
		// as the index.
		new AlertDialog.Builder(CreateTravelActivity.this).setTitle("添加图片")
				.setItems(items, new PhotoPickDialogListener(this))
				.show();
	}
	
	/**
	 * Builds attachment data for a new local picture. For "/sdcard/p/img.jpg" it sets fileName
	 * "img", type "jpg" and looks for "/sdcard/p/thumb_img.jpg" as the thumbnail. The name must
	 * contain a dot, or the substring with lastIndexOf -1 throws.
	 */
	private static TravelDataPm buildAttachmentPm(String localPath) {
		TravelDataPm dataPm = new TravelDataPm();
	
		File f = new File(localPath);
		dataPm.setFileName(f.getName().substring(0,
				f.getName().lastIndexOf(".")));
		dataPm.setFlag(0);
		// A fresh random guid is set each time, so a replaced picture no longer matches its
		// original attachment in confirmExit.
		dataPm.setGuid(UUID.randomUUID().toString());
		// The size is stored as a string of the kilobyte count.
		dataPm.setSize(FileUtils.getSizeKb(f) + "");
		dataPm.setType(localPath.substring(localPath.lastIndexOf(".") + 1));
		dataPm.setLocalUrl(localPath);
		
		String s=localPath.substring(0, localPath
				.lastIndexOf("/") + 1);
		s=s+	"thumb_" + localPath.substring(localPath
				.lastIndexOf("/") + 1);
		File thumb=new File(s);
		if(thumb.exists()){
			dataPm.setLocalThumbUrl(s);
		}else{
			dataPm.setLocalThumbUrl("");
		}
		// Remote urls stay empty because the file exists only locally at this point.
		dataPm.setUrl("");
		dataPm.setThumbUrl("");
		return dataPm;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the album branch checks data for null. The camera branch reads its image from
		// imageHelper, not from the intent.
		if (data != null && requestCode == requestAlbum && resultCode == RESULT_OK) {
			// buildAttachmentPm reads imageHelper.savePath right after the decode, so the
			// attachment points at whatever path the helper holds at that moment.
			Bitmap bm = imageHelper.decodeResult(CreateTravelActivity.this, data);
			if (bm != null) {

				// In update mode the existing row keeps its note EditText, but its tag is replaced
				// with a new TravelDataPm, which drops the old guid and remote urls.
				if (updateAction.equals(action)) {
					ImageView imageView = (ImageView) findViewById(editingViewId);
					imageView.setImageBitmap(bm);
				
					LinearLayout ll = (LinearLayout) imageView.getParent();
					TravelDataPm dataPm = buildAttachmentPm(imageHelper.savePath);
					ll.setTag(dataPm);
				} else if (addAction.equals(action)) {
					WebImageView image = new WebImageView(context);
					image.setImageBitmap(bm);
					TravelDataPm dataPm = buildAttachmentPm(imageHelper.savePath);
					addPictureItem(dataPm,image);
				}
				// The bitmap is tracked so that onDestroy can recycle it.
				bitmaps.add(bm);
			} else {
				CommonUtil.showToast(context, "你选择的图片无效！");
			}
		} else if (requestCode == requestCamera
				&& resultCode == RESULT_OK) {
			Bitmap bm = imageHelper.getCameraImage();
			if (bm != null) {
				if (updateAction.equals(action)) {
					ImageView image = (ImageView) findViewById(editingViewId);
					image.setImageBitmap(bm);
					
					LinearLayout ll = (LinearLayout) image.getParent();
					TravelDataPm dataPm = buildAttachmentPm(imageHelper.savePath);
					ll.setTag(dataPm);
				} else if (addAction.equals(action)) {
					WebImageView image = new WebImageView(context);
					image.setImageBitmap(bm);
					
					TravelDataPm dataPm = buildAttachmentPm(imageHelper.savePath);
					addPictureItem(dataPm,image);
				}
				bitmaps.add(bm);
			}
		} else if (requestCustomer == requestCode
				&& resultCode == requestCustomer) {
			// A missing CUSTOMERID extra yields 0, which still becomes a row tag.
			int customerId = data.getIntExtra("CUSTOMERID", 0);
			String customerName = data.getStringExtra("NAME");
			addCustomerItem(customerId, customerName);
		} else if (requestColleague == requestCode
				&& resultCode == requestColleague) {
			// The picker returns the full selection, so the old rows are cleared before it is
			// applied.
			colleagueLayout.removeAllViews();
			List<EmployeeEntity> colleagues = data
					.getParcelableArrayListExtra("TEAMUSERS");
			if (colleagues != null && colleagues.size() > 0) {
				for (EmployeeEntity employeeEntity : colleagues) {

					// A non-empty title is shown as "Name (Title)". The tag still holds only the
					// team user id.
					String ti = employeeEntity.getTitle();
					String name = "";
					if (ti != null && !"".equals(ti))
						name = employeeEntity.getName() + " (" + ti + ")";
					else
						name = employeeEntity.getName();

					addColleagueItem(employeeEntity.getTeamUserId(), name);
				}
			}
		}
		else if (requestAddress == requestCode
				&& resultCode == requestAddress) {
			province = data.getStringExtra("PROVINCE");
			city = data.getStringExtra("CITY");
			address = data.getStringExtra("ADDRESS");
			// The place text is joined with commas here but with spaces in loadTravelData. Only
			// province, city and address are read back, never this text.
			if ("".equals(address))
				placeText.setText(province + "," + city);
			else
				placeText.setText(province + "," + city + "," + address);
		}
	}

	View.OnClickListener buttonClickListener = new CreateTravelClickListener2(this);

	/**
	 * The order of calls matters. Layouts, listeners and both tracking lists must exist before
	 * loadTravelData, because it adds rows and bitmaps.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createtravel);
		customerLayout = (LinearLayout) findViewById(R.id.customerLayout);
		colleagueLayout = (LinearLayout) findViewById(R.id.colleagueLayout);
		picturesLayout = (LinearLayout) findViewById(R.id.picturesLayout);

		addColleagueView = findImageView(R.id.addColleague);
		addColleagueView.setOnClickListener(addClickListener);
		addCustomerView = findImageView(R.id.addCustomer);
		addCustomerView.setOnClickListener(addClickListener);
		addPicView = findImageView(R.id.addPic);
		addPicView.setOnClickListener(addClickListener);

		perSaveButton = findImageButton(R.id.perSaveBtn);
		perSaveButton.setVisibility(View.VISIBLE);
		moreSaveButton = findImageButton(R.id.MoreSavePersonInfoBtn);
		returnButton = findImageButton(R.id.ReturnToEntrance);
		deleteButton = findButton(R.id.deleteBtn);

		returnButton.setOnClickListener(buttonClickListener);
		perSaveButton.setOnClickListener(buttonClickListener);
		moreSaveButton.setOnClickListener(buttonClickListener);
		deleteButton.setOnClickListener(buttonClickListener);

		titleText = (TextView) findViewById(R.id.tvTitle);
		themeEdit = findEditText(R.id.themeEt);
		timeText = (TextView) findViewById(R.id.timeEt);
		timeLayout = (LinearLayout) this.findViewById(R.id.time_layout);
		addressLayout = (LinearLayout) this.findViewById(R.id.address_layout);
		placeText = (TextView) findViewById(R.id.placeEt);
		contentEdit = (RichEditText) findViewById(R.id.contentET);

		newIntent = getIntent();
		// A TRAVELID greater than 0 selects edit mode in loadTravelData.
		travelId = newIntent.getIntExtra("TRAVELID", 0);
		tableName = newIntent.getStringExtra("TABLE");
		dbHelper = new TravelManager(context);

		timeLayout.setOnClickListener(dateClickListener);
		addressLayout.setOnClickListener(dateClickListener);
		
		 // These lists must be created before loadTravelData, which adds to them while building
		 // picture rows.
		 bitmaps = new ArrayList();
		 imageViews = new ArrayList();
		 
		loadTravelData();
	}

	/**
	 * travelEntity stays null in create mode. confirmExit and buildTravelParams both branch on
	 * that null.
	 */
	TravelView travelEntity;

	private void loadTravelData() {

		if (travelId > 0) {
			titleText.setText("编辑差旅");
			// getContent is the HTML content and getAttachments are the pictures.
			travelEntity = (TravelView) getIntent().getSerializableExtra("VO");
			
			themeEdit.setText(travelEntity.getTitle());
			timeText.setText(DateUtil.formatChineseDate(travelEntity
					.getTravelDate()));
			// The tag holds the machine format "yyyy-MM-dd HH:mm:ss" that buildTravelParams sends
			// and confirmExit compares. The text only holds the display form.
			timeText.setTag(DateUtil.reformatDate(travelEntity
					.getTravelDate(), "yyyy-MM-dd HH:mm:ss"));
			province = travelEntity.getProvince();
			city = travelEntity.getCity();
			address = travelEntity.getAddress();
			placeText.setText(province + " " + city + " " + address);
			// The stored HTML is trimmed and parsed into spans so that RichEditText can edit
			// formatting. buildTravelParams converts it back with Html.toHtml.
			Spanned spannedContent = Html.fromHtml(travelEntity.getContent().toString().trim());
			contentEdit.setText(spannedContent);
			for (ReceiverView receiverView : (List<ReceiverView>) travelEntity.getCustomers()) {
				addCustomerItem(receiverView.getTeamUserId(), receiverView.getName());
			}

			String name;
			for (ReceiverView receiverView : (List<ReceiverView>) travelEntity.getColleagues()) {
				String ti = receiverView.getTitle();
				name = "";
				if (ti != null && !"".equals(ti))
					name = receiverView.getName() + " (" + ti + ")";
				else
					name = receiverView.getName();
				addColleagueItem(receiverView.getTeamUserId(), name);
			}
			
			
			
			
			// && binds tighter than ||, so delete shows when flag is 1 and type is 0, or when
			// flag is 25.
			if (1 == travelEntity.getFlag()
					&& 0 == travelEntity.getType() || 25 == travelEntity
					.getFlag())
				deleteButton.setVisibility(View.VISIBLE);
			if ("travelqueue".equals(tableName))
				travelQueueId = travelId;
			// Each AttachmentView is copied into a TravelDataPm, which becomes the picture row's
			// tag and is later sent back by buildTravelParams.
			List<AttachmentView> attachmentViews = travelEntity.getAttachments();
			for (AttachmentView attachmentView : attachmentViews) {
			
				TravelDataPm vm = new TravelDataPm();
				vm.setFileName(attachmentView.getFileName());
				vm.setFlag(attachmentView.getFlag());
				vm.setGuid(attachmentView.getGuid());
				vm.setNote(attachmentView.getNote());
				vm.setSize(""+attachmentView.getFileSize());
				vm.setType(attachmentView.getFileType());
				vm.setLocalThumbUrl(attachmentView.getLocalThumbUrl());
				vm.setLocalUrl(attachmentView.getLocalUrl());
				vm.setUrl(attachmentView.getUrl());
				vm.setThumbUrl(attachmentView.getThumbUrl());
			
				WebImageView icon = new WebImageView(context);
			
				// For userDir "u1" and getTravelId 42 this is "/alvovia/u1/T_42/".
				String savePath = "/alvovia/"+AppConfig.loginId+"/T_"+travelEntity.getTravelId()+"/";
				// The thumbnail source is chosen in order. First comes localThumbUrl if that file
				// exists. Next comes a cached copy at storagePath + savePath + the last segment of
				// thumbUrl, so ".../x/b.jpg" maps to savePath + "b.jpg". Otherwise the image is
				// loaded from the network.
				String finalUrl = attachmentView.getLocalThumbUrl();
				boolean fileExists=false;
				if(finalUrl!=null&&!finalUrl.trim().isEmpty()){
					fileExists = new File(finalUrl).exists();
				}
				if (!fileExists) {
					finalUrl =  attachmentView.getThumbUrl();
					if(finalUrl!=null&&!finalUrl.trim().isEmpty()){
						String remoteUrl = finalUrl; 
						String imagePathLast = remoteUrl
								.substring(remoteUrl
										.lastIndexOf("/") + 1);
						
						finalUrl = AppConfig.storagePath +
								savePath + imagePathLast;
						 fileExists = new File(finalUrl).exists();
					}
				}
                 
				
				if (fileExists) {
					// If decodeFile returns null, the icon stays blank and nothing is added to
					// bitmaps.
					Bitmap bitmap = BitmapFactory.decodeFile(finalUrl);
					if(null!=bitmap){
						icon.setImageBitmap(bitmap);
						bitmaps.add(bitmap);	
					}
				} else {
					finalUrl =  attachmentView.getThumbUrl();
					if(finalUrl!=null&&!finalUrl.trim().isEmpty()){
		
							// A placeholder is shown while loadImage fetches the remote thumbnail.
							// The same savePath and file name used for the cache check above are
							// passed to it.
							icon.setImageResource(R.drawable.picture_1);
							
								String remoteUrl = finalUrl; 
								String imagePathLast = remoteUrl
										.substring(remoteUrl
												.lastIndexOf("/") + 1);
							
							icon.loadImage(CommonUtil.getFullUrl(remoteUrl), savePath, imagePathLast);
					}else{
						// With no thumbnail url at all, only the placeholder is shown, set as the
						// background.
						icon.setBackgroundResource(R.drawable.picture_1);
					}
					
				}
			
				imageViews.add(icon);
				addPictureItem(vm, icon);
			}
			
		}else{
			
			// In create mode the date defaults to now, shown in the Chinese display format with
			// the machine format kept in the tag.
			timeText.setText(DateUtil.formatNow("yyyy年M月d日"));
			timeText.setTag(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
		}
	}

	/**
	 * The isRecycled check stops a bitmap from being recycled twice.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null!=imageViews&&imageViews.size()>0){
			
			for (Object object : imageViews) {
				WebImageView wib=(WebImageView) object;
				wib.recycleBitmap();
			}	
		}
		if(null!=bitmaps&&bitmaps.size()>0){
			for (Object object : bitmaps) {
				Bitmap bitmap=(Bitmap) object;
				if(null!=bitmap&&!bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * In edit mode it compares the form against travelEntity; in create mode it compares against
	 * an empty form. It then shows the discard dialog or finishes the activity.
	 */
	final void confirmExit() {
		// Checks run in order, and the first difference marks the form as unsaved. Content is
		// compared after stripping tabs and line breaks on both sides, because the HTML round trip
		// changes whitespace.
		boolean unsaved = false;
		if (null != travelEntity) {
			if (!themeEdit.getText().toString()
					.equals(travelEntity.getTitle()))
				unsaved = true;
			else if (!timeText.getTag().toString()
					.equals(travelEntity.getTravelDate()))
				unsaved = true;
			else if (!province.equals(travelEntity.getProvince()))
				unsaved = true;
			else if (!city.equals(travelEntity.getCity()))
				unsaved = true;
			else if (!address.equals(travelEntity.getAddress()))
				unsaved = true;
			else if (!contentEdit.getEditableText().toString().trim().replaceAll("[\\t\\n\\r]", "")
					.equals(Html.fromHtml(travelEntity.getContent().toString()).toString().trim().replaceAll("[\\t\\n\\r]", "")))
				unsaved = true;
			else {
				List<ReceiverView> receiverViews = (List<ReceiverView>) travelEntity
						.getCustomers();
				// Rows are matched to the entity by count and then by id membership, so order is
				// ignored. Duplicate ids can hide a change: rows [5,5] against entity ids [5,7]
				// have equal counts and every row id is found.
				int customerCount = customerLayout.getChildCount();
				if (customerCount != receiverViews.size())
					unsaved = true;
				else {
					boolean notMatch = false;
					for (int i = 0; i < customerCount; i++) {
						String customerId = customerLayout.getChildAt(i)
								.getTag().toString();
						notMatch = true;
						for (ReceiverView receiverView : receiverViews) {
							if (customerId.equals(""
									+ receiverView.getTeamUserId())) {
								notMatch = false;
								break;
							}
						}
						if (notMatch) {
							unsaved = true;
							break;
						}
					}
					if (!unsaved) {
						receiverViews = (List<ReceiverView>) travelEntity.getColleagues();
						
						int colleagueCount = colleagueLayout.getChildCount();
						if (colleagueCount != receiverViews.size())
							unsaved = true;
						else {
							for (int i = 0; i < colleagueCount; i++) {
								String colleagueId = colleagueLayout.getChildAt(i)
										.getTag().toString();
								notMatch = true;
								for (ReceiverView receiverView : receiverViews) {
									if (colleagueId.equals(""
											+ receiverView.getTeamUserId())) {
										notMatch = false;
										break;
									}
								}
								if (notMatch) {
									unsaved = true;
									break;
								}
							}
							if (!unsaved) {
								List<AttachmentView> attachments = travelEntity.getAttachments();
								int pictureCount = picturesLayout.getChildCount();
								if (pictureCount != attachments.size())
									unsaved = true;
								else {
									for (int i = 0; i < pictureCount; i++) {
										TravelDataPm pm = new TravelDataPm();
										LinearLayout layout = (LinearLayout) picturesLayout
												.getChildAt(i);
										pm = (TravelDataPm) layout
												.getTag();
										// The note is always read from child 1 of the row, as laid
										// out by addPictureItem.
										EditText note = (EditText) layout.getChildAt(1);
										String hint = note.getText().toString();
										notMatch = true;
										for (AttachmentView attachmentView : attachments) {
											// A picture matches only when both its note and its
											// guid match, so a replaced picture, which has a new
											// guid, counts as a change.
											if (attachmentView.getNote().equals(
													hint)&&attachmentView.getGuid().equals(pm.getGuid())) {
												notMatch = false;
												break;
											}
										}
										if (notMatch) {
											unsaved = true;
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}else{
			// With no entity, any non-empty field or row counts as unsaved, and so does an earlier
			// save.
			if(!"".equals(themeEdit.getText().toString()))
				unsaved=true;
			else if(saved)
				unsaved=true;
			else if(!"".equals(province))
				unsaved=true;
			else if(!"".equals(city))
				unsaved=true;
			else if(!"".equals(address))
				unsaved=true;
			else if(!"".equals(contentEdit.getText().toString()))
				unsaved=true;
			else if(customerLayout.getChildCount()>0)
				unsaved=true;
			else if(colleagueLayout.getChildCount()>0)
				unsaved=true;
			else if(picturesLayout.getChildCount()>0)
				unsaved=true;
		}
		// ExitConfirmListener handles the discard and keep-editing choices. The activity is not
		// finished here.
		if (unsaved)
			new AlertDialog.Builder(context).setTitle("差旅信息尚未保存，你要")
					.setItems(new String[] { "放弃直接退出", "不退出继续编辑" },
							new ExitConfirmListener(this)).show();
		else {
			finish();
			CommonUtil.slideInFromLeft(CreateTravelActivity.this);
		}
	}

	// Checks the required fields and shows a hint for the first missing one
	static boolean checkInput(CreateTravelActivity activity) {
		// Fields are checked in form order, and only the first missing one gets a toast. The
		// address is not required.
		boolean valid = false;
		if (CommonUtil.isEmpty(activity.themeEdit))
			CommonUtil.showToast(activity.context, "请填写差旅主题 ");
		else if (CommonUtil.isEmpty(activity.timeText))
			CommonUtil.showToast(activity.context, "请选择差旅日期 ");
		else if ("".equals(activity.province))
			CommonUtil.showToast(activity.context, "请选择差旅的省份 ");
		else if ("".equals(activity.city))
			CommonUtil.showToast(activity.context, "请选择差旅的城市 ");
		else if (CommonUtil.isEmpty(activity.contentEdit))
			CommonUtil.showToast(activity.context, "请填写差旅内容");
		else
			valid = true;
		return valid;
	}

	// Fills travelParams from the form; returns false when a picture note is too long
	static boolean buildTravelParams(CreateTravelActivity activity) {
		// A new params object is built on each call. When a note is too long, the method returns
		// false before any other field is set.
		activity.travelParams = new TravelAddOrEditPm();
		List attachments = new ArrayList();
		int pictureCount = activity.picturesLayout.getChildCount();
		for (int i = 0; i < pictureCount; i++) {
			TravelDataPm dataPm = new TravelDataPm();
			LinearLayout layout = (LinearLayout) activity.picturesLayout
					.getChildAt(i);
			// The row's tag object itself receives the note, so the tags keep the latest notes
			// after this call.
			dataPm = (TravelDataPm) layout.getTag();
			String note = ((EditText) layout.getChildAt(1)).getText().toString();
			if (note.length() > 20) {
				CommonUtil.showToast(activity.context, "说明内容过长");
				return false;
			}
			dataPm.setNote(note);
			attachments.add(dataPm);
		}

		int customerCount = activity.customerLayout.getChildCount();
		String[] customerIds = new String[customerCount];
		for (int i = 0; i < customerCount; i++) {
			customerIds[i] = activity.customerLayout.getChildAt(i).getTag().toString();
		}
		int colleagueCount = activity.colleagueLayout.getChildCount();
		String[] colleagueIds = new String[colleagueCount];
		for (int i = 0; i < colleagueCount; i++) {
			colleagueIds[i] = activity.colleagueLayout.getChildAt(i).getTag().toString();
		}

		if (activity.travelEntity != null) {
			// In edit mode the reviewers are copied unchanged from the entity, because the form
			// has no reviewer rows. Create mode sends an empty array.
			List reviewers = activity.travelEntity.getReviewers();
			String[] reviewIds = new String[reviewers.size()];
			int i = 0;
			for (ReceiverView receiverView : (List<ReceiverView>) reviewers) {
				reviewIds[i] = "" + receiverView.getTeamUserId();
				i++;
			}
			activity.travelParams.setReviewIds(reviewIds);
		} else {
			activity.travelParams.setReviewIds(new String[0]);
		}
		activity.travelParams.setAddress(activity.address);
		activity.travelParams.setAttachment(attachments);
		activity.travelParams.setColleagueIds(colleagueIds);
		// Html.toHtml can emit line breaks between tags, so tabs and line breaks are stripped
		// before sending.
		String content = Html.toHtml(activity.contentEdit.getEditableText());
		activity.travelParams.setContent(content.replaceAll("[\\t\\n\\r]", ""));
		activity.travelParams.setCustomerIds(customerIds);
		// The account values come straight from AppConfig.
		activity.travelParams.setMobile(AppConfig.mobile);
		activity.travelParams.setPassword(AppConfig.password);
		// This strips one trailing 省 or 市, for example "广东省" becomes "广东". It also overwrites
		// activity.province, so a later confirmExit sees the stripped value.
		if (activity.province.endsWith("省") || activity.province.endsWith("市"))
			activity.province = activity.province.substring(0, activity.province.length() - 1);
		// For these two provinces the city parameter is filled with the province name instead of
		// the chosen city, for example "澳门" for both province and city.
		if (!activity.province.equals("澳门") && !activity.province.equals("台湾"))
			activity.travelParams.setCity(activity.city);
		else
			activity.travelParams.setCity(activity.province);
		activity.travelParams.setProvince(activity.province);
		activity.travelParams.setTeamId(AppConfig.teamId);
		activity.travelParams.setTitle(activity.themeEdit.getText().toString());
		// The travel time comes from the tag, not the displayed text.
		activity.travelParams.setTravelTime(activity.timeText.getTag().toString());
		// A getTravelId of 0 or less, or no travelEntity, sends an empty travel id, which marks a new
		// record.
		if (activity.travelEntity != null && activity.travelEntity.getTravelId() > 0)
			activity.travelParams.setTravelId("" + activity.travelEntity.getTravelId());
		else
			activity.travelParams.setTravelId("");
		return true;
	}

	View.OnClickListener addClickListener = new CreateTravelAddListener(this);

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up and consumed, so only confirmExit decides whether the
		// activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}

	}

	/**
	 * Compared with equals against addAction and updateAction. It decides both the dialog items
	 * and which onActivityResult branch adds or replaces a picture.
	 */
	String action = "";
	private final String addAction = "ADD", updateAction = "UPDATE";

	/**
	 * Holds the view id of the picture being replaced. The UPDATE branches pass it to
	 * findViewById.
	 */
	int editingViewId = 0;

	int taskAction = 0, actionNone = 0, actionSave = 1, actionDelete = 2,uploadResult=3;

	/**
	 * The seed for the picture view ids. It is incremented before use, so the ids start at 101.
	 */
	private int imageId = 100;
	PhotoHelper imageHelper;
	String tableName;
	int saveResult;
	boolean deleted;
	String simplified;
}
