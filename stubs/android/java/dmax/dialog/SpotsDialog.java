// Stand-in for dmax.dialog.SpotsDialog: only 0.7 is served, without the Builder the app calls. A plain progress dialog.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {

    private SpotsDialog(Context context, int theme) {
        super(context, theme);
        // Shows a bare ProgressBar, where the library's dialog draws its animated dots and a
        // message.
        setView(new ProgressBar(context));
    }

    public static class Builder {
        private Context context;
        private int theme;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog build() {
            SpotsDialog dialog = new SpotsDialog(context, theme);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
