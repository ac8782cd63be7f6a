/*
 * Detail screen that picks one of three sources from its arguments. A ready news object is shown
 * at once; an article id is fetched with getYazi; a news id is fetched with getNews and then
 * searched for in the returned list. Each show method fills the views and records the title, plain
 * text, image and url that read-aloud needs. The read-aloud button builds a fresh DetailPlayer,
 * then starts and binds YaziDetailTTSService and hands the player over once the connection is
 * live; if the service is already connected, it gets the new player directly.
 */
package bramevio.com.controllers.detail;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hrules.viewscrollhelper.ObservableScrollView;

import java.util.List;

import bramevio.com.R;
import bramevio.com.content.TypedContent;
import bramevio.com.service.ApiRepository;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.BadgeImageView;
import bramevio.com.utils.CustomAutoResizeTextView;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.ImageLoader;
import bramevio.com.utils.JellyBeanSpanFixTextView;
import bramevio.com.utils.receiver.YaziDetailTTSService;

/**
 * Shows an article (YAZI, loaded by id through getYazi) or a news item (HABER from a push, or the
 * "sob" object a web page sends) and reads it aloud through YaziDetailTTSService.
 */
public class YaziDetailFragment extends Fragment {
    @BindView(R.id.relativeLayoutYaziDetailRoot)
    RelativeLayout relativeLayoutYaziDetailRoot;
    @BindView(R.id.linearLayoutYaziDetailContainer)
    RelativeLayout linearLayoutYaziDetailContainer;
    @BindView(R.id.progressBarYaziDetail)
    ProgressBar progressBarYaziDetail;
    @BindView(R.id.webViewYaziDetail)
    WebView webViewYaziDetail;
    @BindView(R.id.scrollViewYaziDetailContainer)
    ObservableScrollView scrollViewYaziDetailContainer;
    @BindView(R.id.textViewYaziDetail)
    JellyBeanSpanFixTextView textViewYaziDetail;
    @BindView(R.id.textViewTitle)
    CustomAutoResizeTextView textViewTitle;
    @BindView(R.id.imageViewYazar)
    ImageView imageViewYazar;
    @BindView(R.id.textViewYazar)
    CustomTextView textViewYazar;
    @BindView(R.id.textViewGazete)
    CustomTextView textViewGazete;
    @BindView(R.id.imageViewCategory)
    ImageView imageViewCategory;
    @BindView(R.id.linearLayoutTotal)
    LinearLayout linearLayoutTotal;
    @BindView(R.id.linearLayoutSummary)
    LinearLayout linearLayoutSummary;
    @BindView(R.id.textViewHitComment)
    CustomTextView textViewHitComment;
    @BindView(R.id.textViewHitEmoji)
    CustomTextView textViewHitEmoji;
    @BindView(R.id.textViewHitBramevio)
    CustomTextView textViewHitBramevio;
    @BindView(R.id.textViewHitTwitter)
    CustomTextView textViewHitTwitter;
    @BindView(R.id.textViewHitFacebook)
    CustomTextView textViewHitFacebook;
    @BindView(R.id.textViewHitAll)
    CustomTextView textViewHitAll;
    @BindView(R.id.imageViewHitAll)
    ImageView imageViewHitAll;
    @BindView(R.id.textViewDate)
    CustomTextView textViewDate;
    @BindView(R.id.imageViewNotification)
    ImageView imageViewNotification;
    @BindView(R.id.linearLayoutTitleContainer)
    LinearLayout linearLayoutTitleContainer;
    @BindView(R.id.linearLayoutSocialContainer)
    LinearLayout linearLayoutSocialContainer;
    @BindView(R.id.linearLayoutOptionsBar)
    LinearLayout linearLayoutOptionsBar;
    @BindView(R.id.linearLayoutCommentOptionsBar)
    LinearLayout linearLayoutCommentOptionsBar;
    @BindView(R.id.linearLayoutCommentEmojiBar)
    LinearLayout linearLayoutCommentEmojiBar;
    @BindView(R.id.imageViewCloseButton)
    ImageView imageViewCloseButton;
    @BindView(R.id.linearLayoutYaziCommentContainer)
    RelativeLayout linearLayoutYaziCommentContainer;
    @BindView(R.id.recyclerViewCommentList)
    RecyclerView recyclerViewCommentList;
    @BindView(R.id.progressBarYaziDetailComment)
    ProgressBar progressBarYaziDetailComment;
    @BindView(R.id.customTextViewCommentNoComment)
    CustomTextView customTextViewCommentNoComment;
    @BindView(R.id.linearLayoutEmoji)
    LinearLayout linearLayoutEmoji;
    @BindView(R.id.imageViewCommentEmoji1)
    ImageView imageViewCommentEmoji1;
    @BindView(R.id.imageViewCommentEmoji2)
    ImageView imageViewCommentEmoji2;
    @BindView(R.id.imageViewCommentEmoji3)
    ImageView imageViewCommentEmoji3;
    @BindView(R.id.imageViewCommentEmoji4)
    ImageView imageViewCommentEmoji4;
    @BindView(R.id.imageViewCommentEmoji5)
    ImageView imageViewCommentEmoji5;
    @BindView(R.id.imageViewCommentEmoji6)
    ImageView imageViewCommentEmoji6;
    @BindView(R.id.customTextViewCommentEmoji1)
    CustomTextView customTextViewCommentEmoji1;
    @BindView(R.id.customTextViewCommentEmoji2)
    CustomTextView customTextViewCommentEmoji2;
    @BindView(R.id.customTextViewCommentEmoji3)
    CustomTextView customTextViewCommentEmoji3;
    @BindView(R.id.customTextViewCommentEmoji4)
    CustomTextView customTextViewCommentEmoji4;
    @BindView(R.id.customTextViewCommentEmoji5)
    CustomTextView customTextViewCommentEmoji5;
    @BindView(R.id.customTextViewCommentEmoji6)
    CustomTextView customTextViewCommentEmoji6;
    @BindView(R.id.customTextViewCommentAllComment)
    CustomTextView customTextViewCommentAllComment;
    @BindView(R.id.imageViewOptionEmoji)
    ImageView imageViewOptionEmoji;
    @BindView(R.id.imageViewOptionCloseComment)
    ImageView imageViewOptionCloseComment;
    @BindView(R.id.customTextViewWriteComment)
    CustomTextView customTextViewWriteComment;
    @BindView(R.id.imageViewOptionEmojiBack)
    ImageView imageViewOptionEmojiBack;
    @BindView(R.id.imageViewOptionEmoji1)
    ImageView imageViewOptionEmoji1;
    @BindView(R.id.imageViewOptionEmoji2)
    ImageView imageViewOptionEmoji2;
    @BindView(R.id.imageViewOptionEmoji3)
    ImageView imageViewOptionEmoji3;
    @BindView(R.id.imageViewOptionEmoji4)
    ImageView imageViewOptionEmoji4;
    @BindView(R.id.imageViewOptionEmoji5)
    ImageView imageViewOptionEmoji5;
    @BindView(R.id.imageViewOptionEmoji6)
    ImageView imageViewOptionEmoji6;
    @BindView(R.id.imageViewOptionExpand)
    ImageView imageViewOptionExpand;
    @BindView(R.id.imageViewOptionMenu)
    ImageView imageViewOptionMenu;
    @BindView(R.id.linearLayoutOptionComments)
    LinearLayout linearLayoutOptionComments;
    @BindView(R.id.imageViewOptionComments)
    BadgeImageView badgeImageViewOptionComments;
    @BindView(R.id.imageViewOptionFonts)
    ImageView imageViewOptionFonts;
    @BindView(R.id.imageViewOptionReadAloud)
    ImageView imageViewOptionReadAloud;
    @BindView(R.id.imageViewOptionReadMode)
    ImageView imageViewOptionReadMode;
    @BindView(R.id.frameLayoutWebView)
    FrameLayout frameLayoutWebView;
    @BindView(R.id.frameLayoutComment)
    FrameLayout frameLayoutComment;
    @BindView(R.id.linearLayoutNewsContainer)
    LinearLayout linearLayoutNewsContainer;
    @BindView(R.id.imageViewNews)
    ImageView imageViewNews;
    @BindView(R.id.customTextViewNewsTitle)
    CustomTextView customTextViewNewsTitle;
    @BindView(R.id.customTextViewNewsDate)
    CustomTextView customTextViewNewsDate;
    @BindView(R.id.progressBarYaziDetailGeneral)
    ProgressBar progressBarYaziDetailGeneral;
    /**
     * Kept so the network callbacks can anchor their error snackbars.
     */
    private View rootView;
    private TypedContent typedContent;
    /**
     * Both come from the arguments; when both are set, news takes priority in onCreateView.
     */
    private ServiceObjectNews news;
    private String actionName;

    // What the read-aloud option hands to the service and the player.
    private String readAloudTitle;
    private String readAloudText;
    private String readAloudImage;
    // The item's url: the key its read-aloud position is kept under.
    private String readAloudKey;
    /**
     * The player last handed to the service; each read-aloud press stops it and replaces it.
     */
    private DetailPlayer player;
    /**
     * Set while a bound service is connected; readAloud uses it to avoid starting and binding
     * again.
     */
    private YaziDetailTTSService ttsService;

    /**
     * Used for bindService: on connect it takes the service from the local binder and starts the
     * player that readAloud prepared.
     */
    private final ServiceConnection ttsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // LocalBinder returns the service object itself, so its methods are called directly,
            // in this process.
            ttsService = ((YaziDetailTTSService.LocalBinder) binder).getService();
            startPlayer();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ttsService = null;
        }
    };

    /**
     * The arguments go in a Bundle so they survive the fragment being recreated, which is why both
     * objects are put as Serializable.
     */
    public static YaziDetailFragment newInstance(TypedContent typedContent, ServiceObjectNews news, String actionName) {
        YaziDetailFragment fragment = new YaziDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("pd", typedContent);
        args.putSerializable("sob", news);
        args.putString("actionName", actionName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only for fragments made through newInstance; one built any
        // other way fails here.
        typedContent = (TypedContent) getArguments().getSerializable("pd");
        news = (ServiceObjectNews) getArguments().getSerializable("sob");
        actionName = getArguments().getString("actionName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yazi_detail, container, false);
        // Binding has to happen before any of the view fields below are touched.
        ButterKnife.bind(this, rootView);

        // With neither news nor a YAZI or HABER content, nothing is loaded and the screen keeps
        // only its buttons.
        if (news != null) {
            showNews(news.getTitle(), news.getDate(), news.getImg(), news.getContent(), news.getUrl());
        } else if (typedContent != null && typedContent.getType() == TypedContent.ContentType.YAZI) {
            // The value is cast to String; a value of any other type throws ClassCastException.
            loadYazi((String) typedContent.getValue());
        } else if (typedContent != null && typedContent.getType() == TypedContent.ContentType.HABER) {
            // A push carries only the news id and its name: the item is loaded by that id.
            loadNews((String) typedContent.getValue());
        }

        imageViewCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        imageViewOptionReadAloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readAloud();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The service keeps running (and reading) after the screen closes; only the binding ends.
        if (ttsService != null)
            getActivity().unbindService(ttsConnection);
        super.onDestroy();
    }

    private void loadYazi(final String id) {
        // showYazi hides the bar again, on success and on error alike.
        progressBarYaziDetailGeneral.setVisibility(View.VISIBLE);
        new ApiRepository(getContext()).getYazi(id, "", ApiRepository.CachePolicy.NORMAL, new ApiRepository.ListCallback<ServiceObjectYaziDetail>() {
            @Override
            public void onResult(List<ServiceObjectYaziDetail> list, String cacheStatus) {
                showYazi(list);
            }

            @Override
            public void onError(List<ServiceObjectYaziDetail> list, Throwable error, String cacheStatus) {
                // The cached copy, when there is one, comes with the error.
                showYazi(list);
                // A retry is offered only when nothing at all could be shown; a cached copy
                // suppresses the snackbar.
                if (list == null || list.isEmpty()) {
                    AppUtils.showErrorSnackbar(rootView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadYazi(id);
                        }
                    });
                }
            }
        });
    }

    private void loadNews(final String id) {
        progressBarYaziDetailGeneral.setVisibility(View.VISIBLE);
        // No paging bounds, and nothing stored: the news list's cache stays as it is.
        new ApiRepository(getContext()).getNews(true, false, false, id, null, null, "", ApiRepository.CachePolicy.NO_SAVE_CACHE, new ApiRepository.ListCallback<ServiceObjectNews>() {
            @Override
            public void onResult(List<ServiceObjectNews> list, String cacheStatus) {
                // Success and failure are handled alike: whether the id is found decides what is
                // shown.
                showNewsWithId(id, list);
            }

            @Override
            public void onError(List<ServiceObjectNews> list, Throwable error, String cacheStatus) {
                // A failure brings the stored news list, which may hold the item.
                showNewsWithId(id, list);
            }
        });
    }

    /**
     * Linear search by id, where the first match wins. With a null list or no match, an error
     * snackbar offers a retry of loadNews with the same id.
     */
    private void showNewsWithId(final String id, List<ServiceObjectNews> list) {
        progressBarYaziDetailGeneral.setVisibility(View.GONE);
        if (list != null) {
            for (ServiceObjectNews item : list) {
                // Calling equals on id means an item with a null id does not throw.
                if (id.equals(item.getID())) {
                    // Example: with prefix P and img "a.jpg" the url becomes P + "a.jpg". With no
                    // image, or before the prefix is loaded, the raw value is used unchanged.
                    String image = item.getImg() == null || AppConstants.ImageUrls.news320ImageUrl == null ? item.getImg() : AppConstants.ImageUrls.news320ImageUrl + item.getImg();
                    showNews(item.getTitle(), item.getDate(), image, item.getContent(), item.getUrl());
                    // Returning here skips the error snackbar below.
                    return;
                }
            }
        }
        AppUtils.showErrorSnackbar(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNews(id);
            }
        });
    }

    private void showYazi(List<ServiceObjectYaziDetail> list) {
        progressBarYaziDetailGeneral.setVisibility(View.GONE);
        if (list == null || list.isEmpty())
            return;
        // Only the first element is shown; any further items are ignored.
        ServiceObjectYaziDetail yazi = list.get(0);
        textViewTitle.setText(yazi.getTitle());
        textViewYazar.setText(yazi.getYazar());
        textViewGazete.setText(yazi.getGazete());
        textViewDate.setText(yazi.getTarih());
        // The content is HTML; fromHtml turns null into empty text.
        textViewYaziDetail.setText(fromHtml(yazi.getContent()));
        textViewHitAll.setText(String.valueOf(yazi.getHit()));
        textViewHitComment.setText(String.valueOf(yazi.getComment()));
        textViewHitEmoji.setText(String.valueOf(yazi.getEmoji()));
        textViewHitTwitter.setText(String.valueOf(yazi.getHit_social_twitter()));
        textViewHitFacebook.setText(String.valueOf(yazi.getHit_social_facebook()));

        readAloudTitle = yazi.getTitle();
        // The spoken text is the HTML rendered to plain characters, so tags are not read aloud.
        readAloudText = fromHtml(yazi.getContent()).toString();
        readAloudImage = yazi.getFavicon();
        // The url becomes DetailPlayer's cache key, so reopening the same article resumes its
        // reading.
        readAloudKey = yazi.getUrl();
    }

    /**
     * News shows its title, date and image, and its description as text, or else its url in the
     * web view.
     */
    private void showNews(String title, String date, String image, String description, String url) {
        // Hides the article header and counters and shows the news header in their place.
        linearLayoutTitleContainer.setVisibility(View.GONE);
        linearLayoutSocialContainer.setVisibility(View.GONE);
        linearLayoutNewsContainer.setVisibility(View.VISIBLE);
        customTextViewNewsTitle.setText(title);
        customTextViewNewsDate.setText(date);
        // A null or empty image leaves the image view as it is.
        if (image != null && !image.equals("")) {
            ImageLoader.getRequestManager(getContext()).load(image).into(imageViewNews);
        }
        // A null or empty description with a url loads the page in the web view; without a url,
        // the text view just gets empty text.
        if ((description == null || description.equals("")) && url != null) {
            textViewYaziDetail.setVisibility(View.GONE);
            frameLayoutWebView.setVisibility(View.VISIBLE);
            webViewYaziDetail.loadUrl(url);
        } else {
            textViewYaziDetail.setText(fromHtml(description));
        }

        readAloudTitle = title;
        // For an item shown in the web view the spoken text is empty, so readAloud does nothing
        // for it.
        readAloudText = fromHtml(description).toString();
        readAloudImage = image;
        readAloudKey = url;
    }

    private static CharSequence fromHtml(String html) {
        // Mapping null to empty text lets callers use setText and toString without a check.
        return html == null ? "" : Html.fromHtml(html);
    }

    /**
     * Starts the read-aloud service with the title, text and image it shows in its notification,
     * and binds to it to hand it the player.
     */
    private void readAloud() {
        // Nothing loaded yet, or a web-view-only item: the button does nothing.
        if (readAloudText == null || readAloudText.equals(""))
            return;
        // Stopping the old player saves its position and releases its engine before a new player
        // reads the same key.
        if (player != null)
            player.stop();
        // The new player reads its start position now, so it sees what the old player just saved.
        player = new DetailPlayer(getContext(), readAloudText, readAloudKey);
        // Already connected: the new player is handed over and played, and the intent extras are
        // not sent again.
        if (ttsService != null) {
            startPlayer();
            return;
        }
        Intent intent = new Intent(getContext(), YaziDetailTTSService.class);
        intent.putExtra("title", readAloudTitle);
        intent.putExtra("desc", readAloudText);
        intent.putExtra("bitmapUrl", readAloudImage);
        // The service is started as well as bound, so it outlives the binding that onDestroy ends.
        getActivity().startService(intent);
        // Binding is asynchronous: playback begins only when onServiceConnected runs.
        getActivity().bindService(intent, ttsConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Needs ttsService and player both set; readAloud and the connection callback call it only
     * when they are.
     */
    private void startPlayer() {
        ttsService.setPlayerControl(player);
        ttsService.sendAction(YaziDetailTTSService.ACTION_PLAY);
    }
}
