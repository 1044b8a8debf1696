/*
 * Shows and edits the photos taken for one check-in visit. setData loads the visit's MediaData
 * rows, ordered by CreateDate, into mediaList, which both the grid adapter and the dialog holder
 * are given. A camera result is written as a JPEG in the app's private media directory and
 * inserted as a new row. Dialog -2 edits a photo's description and dialog -3 deletes the row and
 * its file; both confirm back through onListener, which compares data[0] with the reused content
 * views. The back button and the back key both ask before leaving.
 */
package com.cytera.gjp.ui.taskinput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.datainfo.GuidZG;
import com.cytera.gjp.datainfo.entity.MediaDataEntity;
import com.cytera.gjp.datainfo.entity.MobileCheckInEntity;
import com.cytera.gjp.ui.base.BaseActivity;

import unnamed.DatabaseAccess;
import unnamed.DateUtil;
import unnamed.DialogHolder;
import unnamed.ExitDialogClickListener;
import unnamed.ImageListAdapter;
import unnamed.MediaItemClickListener;
import unnamed.MediaItemLongClickListener;
import unnamed.QueryResult;
import unnamed.SqlEntityMapper;

/**
 * 资料录入: photos with a description taken during a check-in visit, kept in table MediaData.
 * Click edits a photo's description, long click deletes it (only while not uploaded).
 */
public class Activity_datainput extends BaseActivity {

	/**
	 * Photos in CreateDate order; dialogPosition indexes into it, and the adapter and the dialog
	 * holder are given this same list.
	 */
	private List mediaList = new ArrayList();
	private MobileCheckInEntity checkIn;
	private GridView gridView;
	private View emptyView;
	private ImageListAdapter adapter;
	private DialogHolder dialogHolder;
	/** Contents of dialog -2 (description) and -3 (delete notice). */
	private EditText descriptionInput;
	private TextView deleteNotice;
	/** Position of the photo the open dialog is about. */
	private int dialogPosition;

	/**
	 * Static accessor for the photo list.
	 */
	public static List getMediaList(Activity_datainput activity) {
		return activity.mediaList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datainput);
		initView();
		setData();
	}

	@Override
	public void initView() {
		findViewById(R.id.datainput_back).setOnClickListener(this);
		emptyView = findViewById(R.id.datainput_empty);
		gridView = (GridView) findViewById(R.id.datainput_grid);
		gridView.setOnItemClickListener(new MediaItemClickListener(this));
		gridView.setOnItemLongClickListener(new MediaItemLongClickListener(this));
		// The dialog content views are made once and reused, so onListener can tell which dialog
		// confirmed by comparing data[0] with them.
		descriptionInput = new EditText(this);
		deleteNotice = new TextView(this);
		deleteNotice.setText(R.string.datainput_delete_message);
	}

	@Override
	public void setData() {
		// The visit must come in the Intent; its company name is shown on the screen.
		checkIn = (MobileCheckInEntity) getIntent().getSerializableExtra("MobileCheckInEntity");
		((TextView) findViewById(R.id.datainput_company)).setText(checkIn.getBfullName());
		QueryResult result = getDb().querySql(
				"SELECT * FROM MediaData WHERE CheckInID=? ORDER BY CreateDate", checkIn.getCheckInID());
		// Each result row is mapped onto a MediaDataEntity by column name.
		for (String[] row : result.getData()) {
			MediaDataEntity media = new MediaDataEntity();
			SqlEntityMapper.SQL2VB(result.getColsName(), row, media);
			mediaList.add(media);
		}
		adapter = new ImageListAdapter(this, mediaList, gridView, this);
		gridView.setAdapter(adapter);
		dialogHolder = new DialogHolder(this, mediaList, emptyView);
		// The empty view shows only when the visit has no photos.
		emptyView.setVisibility(mediaList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private DatabaseAccess getDb() {
		return application.dbManager.getDbcommon();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.datainput_back) {
			showExitDialog();
		} else {
			// the grid's "add photo" cell: the camera returns the picture in extra "data"
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful capture that returns data is stored; the bitmap in extra "data" is
		// written as JPEG at quality 90 under a new GUID file name.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			MediaDataEntity media = new MediaDataEntity();
			media.setMediaID(new GuidZG().toString());
			File file = new File(getDir("media", MODE_PRIVATE), media.getMediaID() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				// A write failure returns before any row is inserted or the list changes.
				return;
			}
			media.setCheckInID(checkIn.getCheckInID());
			media.setBtypeID(checkIn.getBtypeID());
			media.setFilePath(file.getPath());
			media.setDescription("");
			// A new photo starts with an empty description and IsUpload 0, the same value the
			// insert writes as a literal.
			media.setCreateDate(new DateUtil().getDate("yyyy-MM-dd HH:mm:ss"));
			media.setIsUpload(0);
			getDb().execSql("INSERT INTO MediaData (MediaID, CheckInID, BtypeID, FilePath, Description, CreateDate, IsUpload)"
					+ " VALUES (?, ?, ?, ?, ?, ?, 0)", media.getMediaID(), media.getCheckInID(), media.getBtypeID(),
					media.getFilePath(), media.getDescription(), media.getCreateDate());
			// Appending keeps the CreateDate order, because the new photo has the latest time.
			mediaList.add(media);
			adapter.notifyDataSetChanged();
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Both dialogs come from the holder; only the title and content view differ.
		case -2:
			return dialogHolder.create(this, R.string.datainput_edit_title, descriptionInput);
		case -3:
			return dialogHolder.create(this, R.string.datainput_delete_title, deleteNotice);
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		if (id == -2 || id == -3) {
			// The photo position arrives in the dialog args under "position"; the description
			// field is refilled for either dialog so it shows the current text.
			dialogPosition = (Integer) args.getSerializable("position");
			descriptionInput.setText(((MediaDataEntity) mediaList.get(dialogPosition)).getDescription());
		}
	}

	/** OK of dialog -2 / -3 (content view), then the empty view when the last photo went. */
	@Override
	public void onListener(Object... data) {
		// A confirmed description is written to MediaData by MediaID and the grid is redrawn.
		if (data[0] == descriptionInput) {
			MediaDataEntity media = (MediaDataEntity) mediaList.get(dialogPosition);
			media.setDescription(descriptionInput.getText().toString());
			getDb().execSql("UPDATE MediaData SET Description=? WHERE MediaID=?", media.getDescription(),
					media.getMediaID());
			adapter.notifyDataSetChanged();
		} else if (data[0] == deleteNotice) {
			// The photo is removed from the list by position first, then its database row and its
			// JPEG file are deleted.
			MediaDataEntity media = (MediaDataEntity) mediaList.remove(dialogPosition);
			getDb().execSql("DELETE FROM MediaData WHERE MediaID=?", media.getMediaID());
			new File(media.getFilePath()).delete();
			adapter.notifyDataSetChanged();
		} else if (data[0] == emptyView) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void showExitDialog() {
		ExitDialogClickListener listener = new ExitDialogClickListener(this);
		new AlertDialog.Builder(this).setTitle(R.string.dialog_notice_title)
				.setMessage(R.string.datainput_exit_message).setPositiveButton(R.string.common_ok, listener)
				.setNeutralButton(R.string.common_cancel, listener).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always asks, whatever the state of the photos.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void exit() {
		finish();
	}
}
