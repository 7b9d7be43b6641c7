/*
 * Shows a title-less dialog with a GPS-disabled layout and forwards its two buttons to a
 * DialogListener. "exit" calls onDismiss and "enableGps" calls onConfirm.
 */
package app.gpsdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyviza.gpscamera.R;
import app.navigator.common.ui.listeners.DialogListener;

public class GpsDisabledDialog extends Dialog{

    /**
     * Assigned by the caller after construction. While it is null, both buttons do nothing, and
     * the dialog never dismisses itself.
     */
    public DialogListener listener;

    public GpsDisabledDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature to run before setContentView, or it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.navigator_gps_disabled_dialog);
        // A transparent window background means only the layout's own drawing is visible, with no
        // default frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final TextView enableGps = (TextView) findViewById(R.id.enableGps);
        final TextView exit = (TextView) findViewById(R.id.exit);

        exit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(listener != null){
                    listener.onDismiss();
                }
            }
        });

        enableGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });
    }
}
