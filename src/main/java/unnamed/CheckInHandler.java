/*
 * Handles check-in messages on the thread that owns this handler. Message 1 reports a failed
 * check. Message 2 copies the current GPS fix and user ID into the activity's check-in entity,
 * then inserts or completes the record depending on the entity's state. Messages 3 and 4 show
 * short toasts, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cytera.gjp.datainfo.GuidZG;
import com.cytera.gjp.ui.gps.Gpsmanager;
import com.cytera.gjp.ui.taskinput.Activity_checkIn;

public final class CheckInHandler extends Handler
{
	final Activity_checkIn activity;

	public CheckInHandler(Activity_checkIn activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		default:
			return;
		case 1:
			activity.setCheckResult(false);
			return;
		case 2:
			// The location is read from the shared GPS manager when the message is handled, so it
			// holds the latest fix at that moment.
			Gpsmanager.LocationEnity location = activity.application.gpsManager.location;
			double lng = location.getLng();
			double lat = location.getLat();
			String addresDes = location.getAddresDes();
			Activity_checkIn.getCheckInEntity(this.activity).setCheckIn_Lat(lat);
			Activity_checkIn.getCheckInEntity(this.activity).setCheckIn_Lng(lng);
			Activity_checkIn.getCheckInEntity(this.activity).setAddressDesc(addresDes);
			Activity_checkIn.getCheckInEntity(this.activity).setOperaterID(activity.application.session
					.getCurrentUserId());
			CheckInRepository repository = new CheckInRepository(
					this.activity.application);
			boolean success;
			switch (Activity_checkIn.getCheckInEntity(this.activity).getState())
			{
			
			// State 0 gets a freshly generated ID before insertion. State 1 keeps its existing ID
			// so that completion updates the same record. Any other state returns without calling
			// setCheckResult.
			case 0:
				Activity_checkIn.getCheckInEntity(this.activity).setCheckInID(new GuidZG()
						.toString());
				success = repository
						.insertMobileCheckIn(Activity_checkIn.getCheckInEntity(this.activity));
				this.activity.setCheckResult(success);
				return;
				
			case 1:
				success = repository
						.completeCheckIn(Activity_checkIn.getCheckInEntity(this.activity));
				this.activity.setCheckResult(success);
				return;

			default:
				return;
				
			}
		case 3:
			ToastUtil.showToasShort(this.activity, 2131165551);
			return;
			
		// The last case has no return and simply falls off the end of the switch, which has the
		// same effect.
		case 4:
			ToastUtil.showToasShort(this.activity, 2131165552);
			
		}

	}
}
