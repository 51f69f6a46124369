/*
 * Base activity for the app's screens. onCreate binds the shared AccountSession held by the
 * application object and, when a subclass has set hasDrawer, wires the bottom tab buttons, the
 * side menu list, the title and the system bar colours for that screen. Navigation between
 * sections goes through navigateToTab, which either starts the target activity at once or hands
 * the work to a background task, and records the chosen section in appState.currentTab. busyCount,
 * raised by navigation and dialogs and lowered by decrementBusy, makes dispatchTouchEvent swallow
 * every touch while it is above zero. showAlert and showCallbackDialog build custom dialogs, and
 * submitCallback validates the callback form before starting its request thread.
 */
package app.ui2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import handlers.DecorViewListener;
import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.CustomApp;
import ua.prinozo.mycolumbus.LoginActivity;
import ua.prinozo.mycolumbus.PushActivity;
import ua.prinozo.mycolumbus.R;
import ua.prinozo.mycolumbus.SettingsActivity;
import ua.prinozo.mycolumbus.SupportActivity;

// Экран с боковым меню
public class DrawerActivity extends AppCompatActivity {

    /**
     * Set in onCreate by casting the application context. Its dependencies field carries one
     * AccountSession across activities.
     */
    public CustomApp app;                 // Глобальные переменные
    /**
     * After onCreate this is the same object as app.dependencies. It is null before onCreate runs.
     */
    public AccountSession appState;
    public final DrawerActivity self = this;       // Alias for DrawerActivity= this

    /**
     * Read inside onCreate, so a subclass must set it before this onCreate runs. Its layout must
     * already be set as well, because the findViewById results below are dereferenced straight
     * away.
     */
    public boolean hasDrawer = false;  // Этот экран имеет Side bar
    public boolean isSubScreen = false;  // Является ли экран подэкраном

    public ImageButton promoButton, supportButton;                                              // Кнопки main menu
    public ImageButton homeButton, settingsButton;

    public DrawerLayout drawerLayout = null;      // Side menu
    public ConstraintLayout leftDrawer = null;
    /**
     * 0 to 6 match the side menu positions, 9 is the chat screen and 10 is any other screen.
     * MenuAdapter receives it to mark the current entry.
     */
    public int selectedMenuIndex;

    public boolean wasResumed = false;

    /**
     * Touches are blocked while this is above zero. showAlert, showCallbackDialog and
     * navigateToTab each add one unit, and decrementBusy removes one.
     */
    public int busyCount = 0;                              // Число активных "потоков"

    /**
     * Uses the runtime subclass, not DrawerActivity. For example, "class some.pkg.HomeActivity"
     * loses everything up to the last dot and becomes "HomeActivity", which the switch in onCreate
     * and onBackPressed compare against.
     */
    public final String screenName =                       // Название класса текущей активити
            getClass().toString().replaceAll("^.*\\.", "");

    /**
     * Set by the first Back press on a top-level drawer screen. It is not cleared anywhere in this
     * class.
     */
    public boolean backPending = false;                    // Ожидает ли выхода из приложения по Back
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread when the framework creates the activity. Posted runnables therefore run on the UI
     * thread.
     */
    public final Handler handler = new Handler();
    public final ExitHintOrFaqRunnable exitRunnable = new ExitHintOrFaqRunnable(this, 0);
    /**
     * Guards submitCallback against a second submission while one is in progress. Each validation
     * failure clears it so the user can try again.
     */
    public boolean submitting = false;

    /**
     * The single alert from showAlert. While it is showing, further showAlert calls are dropped.
     */
    public AlertDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (CustomApp) getApplicationContext();          // Получить глобальные переменные
        // The first activity creates the session. Later activities only repoint its activity
        // field, so the session always refers to the screen created most recently.
        if (app.dependencies == null)                       // Если их не было
            app.dependencies = new AccountSession(app, this);
        else
            app.dependencies.activity = this; // Если уже создавались
        appState = app.dependencies;

        if (hasDrawer) {                                    // Если у экрана есть side menu

            homeButton = findViewById(R.id.home_button);
            supportButton = findViewById(R.id.support_button);
            promoButton = findViewById(R.id.promo_button);
            settingsButton = findViewById(R.id.settings_button);

            findViewById(R.id.logoimg).setOnClickListener(new TabOrFacebookClickListener(this, 0));

            // Defaults used if no case below overrides them.
            int resId = R.string.rahunokstr;
            selectedMenuIndex = 0;                      // Найти параметры кнопки
            // Matches the class name to a menu index and title. For example, "PayHistoryActivity"
            // gives index 4 and the payhiststr title, and an unlisted class gives index 10.
            switch (screenName) {                       // Название активити
                case "HomeActivity":                    // Главный экран
                    selectedMenuIndex = 0;
                    resId = R.string.rahunokstr;
                    break;

                case "SupportActivity":                 // Экран Поддержки
                    selectedMenuIndex = 1;
                    resId = R.string.supportstr;
                    break;

                case "PromoActivity":                   // Экран Промо
                    selectedMenuIndex = 2;
                    resId = R.string.newsstr;
                    break;

                case "SettingsActivity":                // Экран Настроек
                    selectedMenuIndex = 3;
                    resId = R.string.settingsstr;

                    // На широких экранах с обычным шрифтом - длинное название настроек
                    Configuration config = getResources().getConfiguration();
                    // Example: a 360 dp wide screen at font scale 1.0 gets the long title. A width
                    // of exactly 320 dp, or a scale of 1.15, keeps the short one.
                    if (config.screenWidthDp > 320 && config.fontScale <= 1.0)
                        resId = R.string.infosettingsstr;
                    break;

                case "PayHistoryActivity":              // Экран истории Платежей
                    selectedMenuIndex = 4;
                    resId = R.string.payhiststr;
                    break;

                case "FAQActivity":                     // Экран часто задаваемых вопросов
                    selectedMenuIndex = 5;
                    resId = R.string.faqstr;
                    break;

                case "WebTvActivity":                   // Экран WebTV
                    selectedMenuIndex = 6;
                    resId = R.string.webtvucstr;
                    break;

                case "ChatActivity":          // Онлайн-чат
                    selectedMenuIndex = 9;
                    resId = R.string.techsupportstr;
                    break;

                default:                                // Прочие экраны
                    selectedMenuIndex = 10;
                    resId = R.string.rahunokstr;
                    break;
            }

            // Для экранов вне нижнего меню подсветить кнопку последнего выбранного раздела
            int tab = (selectedMenuIndex > 3) ? appState.currentTab : selectedMenuIndex;

            // Only indices 0 to 3 have bottom buttons. For a higher index the last recorded
            // section is highlighted instead: on FAQActivity (5) with currentTab 2, the promo
            // button lights up.
            switch (tab) {                              // Включить кнопку
                case 1:
                    supportButton.setSelected(true);
                    break;
                case 2:
                    promoButton.setSelected(true);
                    break;
                case 3:
                    settingsButton.setSelected(true);
                    break;
                default:
                    homeButton.setSelected(true);
                    break;
            }
            TextView title = self.findViewById(R.id.appbartitle);
            title.setText(resId);                       // Записать заголовок активити

            // The current screen's own button gets no listener here, so tapping it does not reload
            // the screen.
            if (selectedMenuIndex != 0)                 // Если не главный - кн. возврата на него
                homeButton.setOnClickListener(new TabOrInstagramClickListener(this, 0));
            if (selectedMenuIndex != 1)                 // Если не Support
                supportButton.setOnClickListener(new TabOrDrawerToggleClickListener(this, 0));
            if (selectedMenuIndex != 2)                 // Если не Promo
                promoButton.setOnClickListener(new TabOrFacebookClickListener(this, 1));
            if (selectedMenuIndex != 3)                 // Если не Settings
                settingsButton.setOnClickListener(new TabOrInstagramClickListener(this, 1));

            // The order of this array must match the positions that DrawerItemClickListener passes
            // to navigateToTab.
            String[] values = getResources()            // Элементы бокового меню
                    .getStringArray(R.array.leftmenuvalues);

            drawerLayout = findViewById(R.id.drawer_layout);

            leftDrawer = findViewById(R.id.left_drawer);
            ListView listView = findViewById(R.id.left_drawerlist);

            MenuAdapter listAdapter = new MenuAdapter(this, values, selectedMenuIndex);
            listView.setAdapter(listAdapter);               // Адаптер получает индекс текущего экрана
            listView.setOnItemClickListener(new DrawerItemClickListener());

            DrawerToggleListener mDrawerToggle =
                    new DrawerToggleListener(this, drawerLayout);
            // The listener list is created lazily before adding, because the field can still be
            // null at this point.
            if (drawerLayout.mListeners == null)                 // Слушатель событий drawer
                drawerLayout.mListeners = new ArrayList<>();
            drawerLayout.mListeners.add(mDrawerToggle);

            ImageView menuButton = findViewById(R.id.menubutton);
            menuButton.setOnClickListener(new TabOrDrawerToggleClickListener(this, 1));

            // Кнопки Facebook и Instagram внизу меню
            findViewById(R.id.facebook_link).setOnClickListener(new TabOrFacebookClickListener(this, 2));
            findViewById(R.id.instagram_link).setOnClickListener(new TabOrInstagramClickListener(this, 2));
        }

        // Zero means the original navigation bar colour has not been recorded yet. It is captured
        // once, before the code below overwrites it.
        if (appState.navigationBarColor == 0) { // Цвета ещё не были записаны
            appState.navigationBarColor = getWindow().getNavigationBarColor();
        }

        // Drawer screens and PushActivity get light system bars; every other screen takes the else
        // branch and gets the login colours.
        if (hasDrawer || this instanceof PushActivity) {
            Window window = getWindow();
            // Masking leaves only the night bits. Both UI_MODE_NIGHT_NO and an undefined night
            // mode count as the day theme.
            int nightModeFlags = getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            boolean isDayTheme = nightModeFlags != Configuration.UI_MODE_NIGHT_YES;

            // Тёмные иконки строки состояния в дневной теме
            int v = (isDayTheme) ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26 (Android O). Older
            // versions get the status bar flag alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Белая навигационная панель с тёмными иконками
                window.setNavigationBarColor(getColor(R.color.white));
                window.getDecorView().setSystemUiVisibility(v | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else
                window.getDecorView().setSystemUiVisibility(v);

            window.setStatusBarColor(getColor(R.color.window_background));
            window.setBackgroundDrawableResource(R.color.window_background);

            if (hasDrawer) {
                View decorView = getWindow().getDecorView();
                // Only drawer screens install this insets listener on the decor view. PushActivity
                // without a drawer does not.
                DecorViewListener listener = new DecorViewListener(7);
                ViewCompat.setOnApplyWindowInsetsListener(decorView, listener);
            }
        } else {
            int color = R.color.loginbackground;
            // On versions below O, visibility 0 clears any light-bar flags, so the system icons
            // stay white over the login colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                getWindow().setNavigationBarColor(getColor(R.color.menu_blue));
            else
                getWindow().getDecorView().setSystemUiVisibility(0); // White icons
            getWindow().setStatusBarColor(getColor(color));
        }
    }

    // Первое нажатие Back ждёт повторного, второе закрывает экран
    @Override
    public final void onBackPressed() {
        // The first press on a top-level drawer screen only arms the exit and posts exitRunnable
        // after 1000 ms. A later press while backPending is still true, or any press on a
        // sub-screen or drawer-less screen, takes the else branch.
        if (!backPending && hasDrawer && !isSubScreen) {
            backPending = true;
            handler.postDelayed(exitRunnable, 1000L);
        } else {
            if (screenName.equals("LoginActivity")) {
                LoginActivity activity = (LoginActivity) this;
                // On the login screen, with the clear icon selected and at least one stored
                // profile, Back only drops focus from the login field and the screen stays open.
                if (activity.clearLoginIcon.isSelected() && !appState.userProfiles.isEmpty()) {
                    activity.loginInput.clearFocus();
                    return;
                }
            }
            // Cancels a pending exitRunnable so it cannot fire after this screen closes.
            if (handler != null)
                handler.removeCallbacks(exitRunnable);
            // On a top-level screen, if this task holds one activity or fewer, the session is
            // dropped so the next onCreate builds a fresh AccountSession. Any exception, such as
            // an empty task list, is ignored and the screen still finishes.
            if (!isSubScreen) {
                try {
                    CustomApp app = this.app;
                    ActivityManager activityManager =
                            (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
                    // Последний экран задачи - сбросить глобальные переменные
                    if (activityManager.getAppTasks().get(0).getTaskInfo().numActivities <= 1)
                        app.dependencies = null;
                } catch (Exception ignored) {
                }
            } else {
                // A drawer sub-screen returns to the last section through navigateToTab instead of
                // simply finishing. A drawer-less sub-screen finishes below.
                appState.pendingFiles.clear();
                if (hasDrawer) {
                    navigateToTab(appState.currentTab);
                    return;
                }
            }
            self.finish();
        }
    }

    // Запретить приложению принимать нажатия пока обрабатываются события
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as consumed without passing it to any view, so taps are
        // lost rather than queued while the screen is busy.
        if (busyCount == 0)
            return super.dispatchTouchEvent(ev);
        else
            return true;
    }

    @Override
    public final void onStart() {
        // Drawer screens skip the entry animation. If no contract is known, the session is sent
        // through onUnauthorized.
        if (hasDrawer) {
            overridePendingTransition(0, 0); // Disable animation on drawer layouts
            if (appState.contract.isEmpty()) // Запрашивать обновление сессии
                AccountSession.onUnauthorized(appState);
        }
        super.onStart();
    }

    @Override
    public final void onPause() {
        if (hasDrawer)
            overridePendingTransition(0, 0); // Disable anim.
        super.onPause();
    }

    // При возврате на экран запустить фоновую проверку
    @Override
    public void onResume() {
        super.onResume();
        // The first onResume follows onCreate and only sets the flag. Every later resume on a
        // drawer screen starts WebTvOrSessionCheckTask in mode 1 on a new thread.
        if (wasResumed) {
            if (hasDrawer) // Только для экранов с Drawer
                (new Thread(new WebTvOrSessionCheckTask(self, 1))).start();
        } else
            wasResumed = true;
    }

    // Обработка нажатий на кнопки бокового меню
    public final class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView parent, View view,
                                int position, long id) {
            // The drawer is closed before navigating, and this happens for every position.
            drawerLayout.closeDrawer(leftDrawer);
            // Positions 0 to 6 use the same numbering as navigateToTab. Position 7 and above go to
            // onUnauthorized instead, so this path never reaches navigateToTab's default branch.
            if (position < 7) {
                navigateToTab(position);
            } else {
                AccountSession.onUnauthorized(appState);
            }
        }
    }

    // Ограничить scaledDensity для избежания перехода к больришим шрифтам
    public final void applyFontScaleLimit() {
        Resources res = getBaseContext().getResources();
        Configuration config = res.getConfiguration();
        // Ограничить font scale
        if (config.fontScale > 1.3) {
            config.fontScale = (float) 1.3;
            DisplayMetrics dm = res.getDisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Refreshes dm with the display's real metrics before scaledDensity is recomputed from
            // its density.
            windowManager.getDefaultDisplay().getMetrics(dm);
            dm.scaledDensity = config.fontScale * dm.density;
            res.updateConfiguration(config, dm);
        }
    }

    public final void incrementBusy() {
        busyCount += 1;
    }

    public final void decrementBusy() {
        // Never goes below zero, so an extra decrement cannot leave the count negative and make a
        // later increment ineffective.
        if (busyCount > 0) busyCount -= 1;
    }

    // Алерт с текстами из ресурсов
    public final void showMessage(int titleId, int contentId) {
        showAlert(self.getString(titleId), self.getString(contentId), null, true);
    }

    // Алерт общего типа
    public final void showAlert(String title, String content, Runnable dosmth, boolean cancellable) {
        // Returns before incrementing, so a dropped alert leaves busyCount unchanged.
        if (dialog != null && dialog.isShowing()) return;
        // This unit is released by DimDialogShowListener when the dialog is shown.
        incrementBusy();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            return;

        View customTitleLayout = inflater.inflate(R.layout.alert_general_title, null);
        View messageLayout = inflater.inflate(R.layout.alert_general, null);

        TextView alerttitle = customTitleLayout.findViewById(R.id.title);
        alerttitle.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));
        TextView alertmessage = messageLayout.findViewById(R.id.message);

        alerttitle.setText(title);
        alertmessage.setText(content);

        // Writes the builder's parameters directly: a custom title view, the message layout as the
        // body, and whether Back or an outside tap may cancel.
        builder.P.mCustomTitleView = customTitleLayout;
        builder.P.mView = messageLayout;
        builder.P.mCancelable = cancellable;

        dialog = builder.create();
        Button positiveButton = messageLayout.findViewById(R.id.okbutton);
        positiveButton.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));
        positiveButton.requestFocus();
        positiveButton.setSelected(true);

        // ConfirmClickHandler receives dosmth, which may be null, as for every showMessage alert.
        positiveButton.setOnClickListener(new ConfirmClickHandler(this, dosmth, 1));

        dialog.setOnShowListener(new DimDialogShowListener(this, 1));

        dialog.setOnKeyListener(new BackKeyDismissListener());

        dialog.show();
    }

    // Открытие запроса обратного звонка
    public final void showCallbackDialog(final String actionTitle, final int mode) {
        // The counter is raised before the dialog is built, so touches are blocked while the
        // dialog is being built.
        incrementBusy();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getWindow().getContext());
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            return;

        View customTitleLayout = inflater.inflate(R.layout.alert_general_title, null);
        TextView alerttitle = customTitleLayout.findViewById(R.id.title);
        alerttitle.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));

        builder.P.mCustomTitleView = customTitleLayout;
        final ConstraintLayout messageLayout = (ConstraintLayout) inflater.inflate(R.layout.dialog_callback_request, null);
        TextView alertmessage = messageLayout.findViewById(R.id.message);
        final TextView actiontitle = messageLayout.findViewById(R.id.actiontitle);
        final EditText phoneRec = messageLayout.findViewById(R.id.phone_rec);
        final EditText nameRec = messageLayout.findViewById(R.id.name_rec);
        final EditText contractRec = messageLayout.findViewById(R.id.contract_rec);
        final Button positiveButton = messageLayout.findViewById(R.id.okbutton);

        // Автоматически вставить первый номер из списка пользователя
        boolean hasPhones = appState.phones != null && appState.phones.length > 0;
        // Prefill example: "+38 050 000 00 00" becomes "380500000000" after the non-digits are
        // removed. The leading 38 is then stripped, leaving ten digits, which are shown as "(050)
        // 000-00-00". Any other length leaves the field empty.
        if (hasPhones) {
            final String phoneString = appState.phones[0].replaceAll("[^0-9]", "")
                    .replaceAll("^38", "");

            if (phoneString.length() == 10) {
                phoneRec.setText("(" + phoneString.substring(0, 3) + ") " +
                        phoneString.substring(3, 6) + "-" +
                        phoneString.substring(6, 8) + "-" +
                        phoneString.substring(8, 10));
            }
        }

        phoneRec.addTextChangedListener(new PhoneFormatWatcher(phoneRec));

        final ImageView clearIconName = messageLayout.findViewById(R.id.clear_name_icon);
        final ImageView clearIconContract = messageLayout.findViewById(R.id.clear_contract_icon);
        final ImageView clearIconPhone = messageLayout.findViewById(R.id.clear_phone_icon);

        // Set by hand because the watcher only reacts to later edits, and the field may already
        // have been prefilled above.
        clearIconPhone.setVisibility(phoneRec.length() > 0 ? View.VISIBLE : View.GONE);
        clearIconPhone.setOnClickListener(new ClearOrShowPasswordClickListener(phoneRec, 1));

        // Mode 0 shows only the phone field. Mode 1 adds name and contract fields, mode 2 adds the
        // name and the action title, and mode 3 adds only the name.
        if (mode > 0) { // Стандартный запрос звонка не прашивает имя
            nameRec.setVisibility(View.VISIBLE);
            nameRec.addTextChangedListener(new ClearNameWatcher(clearIconName));
            clearIconName.setVisibility(nameRec.length() > 0 ? View.VISIBLE : View.GONE);
            clearIconName.setOnClickListener(new ClearOrShowPasswordClickListener(nameRec, 2));

            nameRec.setOnEditorActionListener(new FocusNextEditorAction(mode, contractRec, phoneRec));

            positiveButton.setText(R.string.sendstr);

            if (mode == 1) {
                // Форма восстановления соединения
                alerttitle.setText(R.string.recoverconnectionstr);
                alertmessage.setText(R.string.youcanrecoverstr);

                contractRec.setVisibility(View.VISIBLE);

                contractRec.addTextChangedListener(new ClearContractWatcher(clearIconContract));
                clearIconContract.setVisibility(contractRec.length() > 0 ? View.VISIBLE : View.GONE);
                clearIconContract.setOnClickListener(new ClearOrShowPasswordClickListener(contractRec, 2));

                contractRec.setOnEditorActionListener(new EditorActionRouter(1, phoneRec));

            } else if (mode == 2) {
                alerttitle.setText(R.string.connectionrequeststr);
                alertmessage.setText(R.string.fillforconnectstr);
                actiontitle.setText(actionTitle);

                actiontitle.setVisibility(View.VISIBLE);
                actiontitle.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));
            } else if (mode == 3) {
                alerttitle.setText(R.string.callbackrequeststr);
                alertmessage.setText(R.string.fillforcallstr);
            }
        } else
            alerttitle.setText(R.string.requestcallbackstr);

        // Added after PhoneFormatWatcher, so the icon reacts to every edit of the phone field,
        // including text that watcher writes.
        phoneRec.addTextChangedListener(new ClearPhoneWatcher(clearIconPhone));

        builder.P.mView = messageLayout;
        builder.P.mCancelable = true;
        positiveButton.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));

        final AlertDialog alert = builder.create();

        // The OK button and the phone field's editor action get listeners with identical
        // arguments, so both lead to the same submission.
        positiveButton.setOnClickListener(new CallbackSubmitClickListener(
                this, nameRec, contractRec, phoneRec, alert, actionTitle, mode));

        phoneRec.setOnEditorActionListener(new CallbackSubmitEditorListener(
                this, nameRec, contractRec, phoneRec, alert, actionTitle, mode));

        phoneRec.requestFocus();

        // The cancel and show listeners are attached before show() so they apply to this display.
        alert.setOnCancelListener(new DialogCancelListener(1, alert));
        alert.setOnShowListener(new DialogShowDispatcher(this, alert, 2));

        alert.show();
    }

    // Отправить запрос обратного звонка
    public final void submitCallback(EditText nameRec, EditText contractRec, EditText phoneRec,
                        AlertDialog alert, String actionTitle, int mode) {
        // Blocks a second submission until the current one has been validated or rejected.
        if (submitting) return;
        submitting = true;
        String name = nameRec.getText().toString();
        final String contract = contractRec.getText().toString();
        // Only digits are kept. For example, "(050) 000-00-00" becomes "0500000000", ten
        // characters, which passes the length check below.
        final String phone = phoneRec.getText().toString().replaceAll("[^0-9]", "");

        // A name is required only in modes 1 to 3, because mode 0 hides the name field.
        if (mode > 0 && name.isEmpty()) {
            // Показать алерт и оставить форму на месте
            showMessage(R.string.attentionstr, R.string.enteryournamestr);
            submitting = false;
            return;
        }
        if (phone.isEmpty()) {
            showMessage(R.string.attentionstr, R.string.enterphonestr);
            submitting = false;
            return;
        }
        // Exactly ten digits are required. A number typed with the 38 prefix gives twelve and is
        // rejected.
        if (phone.length() != 10) {
            showMessage(R.string.attentionstr, R.string.enterphonecorrectstr);
            submitting = false;
            return;
        }

        // The request runs off the UI thread. Mode and the dialog are passed along with the field
        // values.
        Thread thread = new Thread(new CallbackRequestTask(this, phone, actionTitle, contract,
                name, mode, alert));
        thread.start();
    }

    // Загрузить другую активити по индексу
    public final void navigateToTab(int tab) {
        // Branches that start an activity here release this unit themselves. Branches that start a
        // thread leave it to that task.
        incrementBusy();
        // Tab 9 (chat) uses HistoryOrChatLoadTask in mode 1, while tab 4 (history) uses mode 0
        // below.
        if (tab == 9) {
            Thread count = new Thread(new HistoryOrChatLoadTask(this, 1));
            count.start();
            return;
        }
        Thread thread;
        switch (tab) {
            case 0:
                thread = new Thread(new ResultRouter(this, tab, 0));
                break;
            case 1:
                // Support and Settings open at once: currentTab is recorded, this screen finishes,
                // and the busy unit is returned.
                startActivity(new Intent(self, SupportActivity.class));
                appState.currentTab = tab; // Записать индекс активити
                self.finish();
                decrementBusy();
                return;
            case 2:
                thread = new Thread(new NavigationTask(this, tab, 0));
                break;
            case 3:
                startActivity(new Intent(self, SettingsActivity.class));
                appState.currentTab = tab;
                self.finish();
                decrementBusy();
                return;
            case 4:
                thread = new Thread(new HistoryOrChatLoadTask(this, 0));
                break;
            case 5:
                thread = new Thread(new ExitHintOrFaqRunnable(this, 1));
                break;
            case 6:
                thread = new Thread(new WebTvOrSessionCheckTask(this, 0));
                break;
            // Any index not handled above, such as 7 or 10, clears the token and opens the login
            // screen.
            default:
                // Выход на экран входа
                appState.token = "";
                appState.currentTab = tab;

                // NEW_TASK together with CLEAR_TASK removes every activity of the task, so Back
                // from the login screen does not return here.
                startActivity(new Intent(self, LoginActivity.class).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                self.finish();
                decrementBusy();
                return;
        }
        thread.start();
    }

    // Фоновый запуск ResultRouter для указанной вкладки
    public final void reloadTab(int tab) {
        // Same router as tab 0 but in mode 1, started without incrementBusy, so touches stay
        // enabled.
        Thread checkweb = new Thread(new ResultRouter(this, tab, 1));
        checkweb.start();
    }
}
