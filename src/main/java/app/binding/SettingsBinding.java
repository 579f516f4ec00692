/*
 * Fills seven public slots, a to g, through one of two constructors, and each slot holds a
 * different view per screen, so code reading a slot must know which constructor built the object.
 * The slots are typed as plain View, so reaching widget methods, such as the text of the feedback
 * EditText in f, needs a cast.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the settings and the help-and-feedback screens, in the slots each screen reads.
 */
public final class SettingsBinding {
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;

    /** Settings: a logout, b back, c agreement, d cancel account, e privacy, f version row, g version text. */
    public SettingsBinding(LinearLayout root, ImageButton btnBack, TextView btnLogout, TextView rowAgreement, TextView rowCancel,
            TextView rowPrivacy, TextView rowVersion, TextView tvVersion) {
        // Assignments follow slot letter order, not parameter order.
        a = btnLogout;
        b = btnBack;
        c = rowAgreement;
        d = rowCancel;
        e = rowPrivacy;
        f = rowVersion;
        g = tvVersion;
    }

    /** Help and feedback: a email, b root, c back, d service hours, e submit, f feedback field, g FAQ group. */
    public SettingsBinding(LinearLayout root, ImageButton btnBack, TextView btnEmail, TextView btnService, TextView btnSubmit,
            EditText etFeedback, LinearLayout faqGroup) {
        a = btnEmail;
        b = root;
        c = btnBack;
        d = btnService;
        e = btnSubmit;
        f = etFeedback;
        g = faqGroup;
    }
}
