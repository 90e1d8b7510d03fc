/*
 * Shows one text per calendar day: when the snapshot arrives, it reads the child keyed by today's
 * day of the year and puts that string into the activity's eshraka view.
 */
package app.auth;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.eshraka_activity;

import java.util.Calendar;

public class DayCounterListener implements ValueEventListener{

    public final eshraka_activity activity;

    public DayCounterListener(eshraka_activity activity){
        this.activity = activity;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Calendar cal = Calendar.getInstance();
        // DAY_OF_YEAR starts at 1, so on 1 February the key is "32". The date comes from the
        // device's default time zone.
        int day = cal.get(Calendar.DAY_OF_YEAR);
        // one child per day of the year
        String text = dataSnapshot.child(String.valueOf(day)).getValue(String.class);
        activity.eshraka.setText(text);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
