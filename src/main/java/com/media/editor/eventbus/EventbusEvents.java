/*
 * Declares the event classes posted and received through EventBusHelper. EventBus delivers a
 * posted object to the methods whose parameter is its class. Each class is a plain holder of
 * public fields, and one with no fields carries nothing but its type. Two classes extend others,
 * so with EventBus's default event inheritance their instances also reach subscribers of the
 * parent class. No class copies what it is given: poster and subscribers share the same objects.
 */
package com.media.editor.eventbus;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.media.editor.homepage.bean.CreditProfileBean;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.VideoFromTypeEnum;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.scan.MediaBean;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.xunfeiWebapi.WebLfasrData;

import java.util.HashMap;
import java.util.List;

/**
 * The events posted through EventBusHelper; each class carries what its subscribers read.
 */
public class EventbusEvents {

    /** Network state of a NetStatusEvent. */
    public enum enumNetStatus {
        /**
         * The two states a NetStatusEvent or RecommendPageEvent can carry; a field of this type
         * stays null until the poster sets it.
         */
        ens_Wifi, ens_Data
    }

    /**
     * The bitmap field holds the poster's own Bitmap object, so a subscriber that recycles or
     * draws into it changes the poster's copy too.
     */
    public static class StickerSizeEvent {
        public int width;
        public int height;
        public int stickerId;
        public boolean fromTouch;
        public boolean fallbackToSelected;
        public Bitmap bitmap;
    }

    /**
     * Both flags default to false, so a subscriber sees true only where the poster set it.
     */
    public static class TimelineEvent {
        public boolean resolutionChanged;
        public boolean started;
    }

    /**
     * materialType and type are two separate MaterialTypeEnum fields; setting one leaves the other
     * null.
     */
    public static class StickerControlEvent {
        public GestureDetector.ControlView controlView;
        public MaterialTypeEnum materialType;
        public int stickerId;
        public MaterialTypeEnum type;
        public int xMirror;
        public int yMirror;
    }

    public static class FontProjectionEvent {
        public SubtitleSticker sticker;
        public boolean fromSticker;
        public boolean subtitleEditClosed;
        public boolean save;
        public boolean saveOnly;
        public boolean vip;
        public String id;
        public String fontPath;
        public String fontColor;
        /**
         * The alpha, outline size, projection width and projection alpha start at -1, so -1 is
         * what a subscriber reads for any the poster left unset, while the string fields stay
         * null.
         */
        public float fontAlpha = -1;
        public float fontOutlineSize = -1;
        public String fontOutlineColor;
        public int fontProjectionWidth = -1;
        public float fontProjectionAlpha = -1;
        public String fontProjectionColor;
    }

    public static class SubtitleSelectEvent {
        public int position;
        public int tabId;
        public int pageNum;
        public int itemIndex;
        public int tabIndex;
        public int groupPosition;
        private SubtitleBean subtitleBean;

        /**
         * getSubtitleBean and getSubtitle read the same private field, and setSubtitleBean and
         * setSubtitle both write it, so a value set through either pair is seen through both.
         */
        public SubtitleBean getSubtitleBean() {
            return subtitleBean;
        }

        public void setSubtitleBean(SubtitleBean subtitleBean) {
            this.subtitleBean = subtitleBean;
        }

        public SubtitleBean getSubtitle() {
            return subtitleBean;
        }

        public void setSubtitle(SubtitleBean subtitleBean) {
            this.subtitleBean = subtitleBean;
        }
    }

    public static class ThumbUpdateEvent {
    }

    /**
     * Extends VipEvent, so a subscriber declared for VipEvent also receives every
     * ExportQualityEvent. Unset, exportType is 0 and skipVipCheck is false.
     */
    public static class ExportQualityEvent extends VipEvent {
        public int exportType;
        public boolean skipVipCheck;
    }

    public static class StickerSelectEvent {
        public int stickerId;
    }

    public static class StickerSelectEvent2 {
        public int position;
        public int selectedTabId;
        public int tabPageNum;
        public int tabId;
        public int pageNum;
        public int tabNum;
        public String path;
        public float scale;
        public Object tabItem;
        public float showRatio;
        private PIPMaterialBean selectedBean;

        /**
         * The selected bean is private. setMaterial is its only writer and getSelectedBean its
         * only reader, despite the differing names.
         */
        public PIPMaterialBean getSelectedBean() {
            return selectedBean;
        }

        public void setMaterial(PIPMaterialBean material) {
            this.selectedBean = material;
        }
    }

    public static class DismissEvent {
    }

    public static class PausePlayEvent {
    }

    public static class MoreFuncEvent {
    }

    public static class PcMsgResetEvent {
    }

    /**
     * isLogin defaults to false, so a poster must set it for a logged-in state.
     */
    public static class UserChangeEvent {
        public boolean isLogin;
    }

    public static class ComposeFinishedEvent {
    }

    public static class SubtitleIdMapEvent {
        /** Old sticker id to new sticker id. */
        public HashMap<Integer, Integer> idMap;
        public int type;
    }

    public static class StickerIdEvent {
        public int stickerId;
    }

    public static class NetStatusEvent {
        public enumNetStatus netStatus;
    }

    /**
     * Carries no state, unlike UserChangeEvent; it is a different class, so subscribers of one
     * never receive the other.
     */
    public static class LoginStateChangedEvent {
    }

    public static class CreditEvent {
        public CreditProfileBean creditProfileBean;
        public String errMsg;
        public int code;
    }

    public static class FavoriteChangedEvent {
        public int id;
        public boolean isFavorite;
    }

    public static class CompoundEventData {
        public MaterialCompoundStatus status;
        public BaseSticker sticker;

        /**
         * The setters only assign the public fields, so writing the fields directly has the same
         * effect.
         */
        public void setStatus(MaterialCompoundStatus status) {
            this.status = status;
        }

        public void setSticker(BaseSticker sticker) {
            this.sticker = sticker;
        }
    }

    public static class VipPageResultEvent {
    }

    public static class StickerSelectEvent3 {
        public int stickerId;
        public int position;
        public int index;
        /** The recognised subtitle line picked, with its clip and sticker id. */
        public WebLfasrData stickerInfo;
    }

    public static class CommentCountEvent {
        public String videoId;
        public int count;
    }

    public static class HideAdEvent {
    }

    public static class MaterialFingerScaleEvent {
        public boolean hide;
    }

    public static class ChangePositionEvent {
    }

    public static class AddTransferEvent {
    }

    public static class TransitionAddEvent {
        public float posX;
    }

    public static class ChangeOrderEvent {
        public float posX;
    }

    public static class ProgressTipsEvent {
        public int left;
        public int right;
    }

    public static class MyWatchHistoryEvent {
        /**
         * ADD or CLEAR; state is null when the poster sets neither.
         */
        public enum State {
            ADD, CLEAR
        }

        public State state;
    }

    public static class ActivateCodeEvent {
        public boolean success;
    }

    /**
     * VipStatusEvent, VipStateEvent and VipResultEvent each carry a single VIP flag under
     * different classes. A subscriber receives only the class it declares.
     */
    public static class VipStatusEvent {
        public boolean isVip;
    }

    public static class MaskEditEvent {
    }

    public static class MediaSelectedEvent {
        public String path;
        public MediaBean mediaBean;
    }

    public static class SubtitleSelectEvent2 {
        public int pos;
        public int newIndex;
        public int oldIndex;
    }

    public static class HideEditEvent {
    }

    public static class SubtitleStickerEvent {
        public BaseSticker sticker;
        public MaterialTypeEnum materialType;
    }

    public static class VipStateEvent {
        public boolean vip;
    }

    public static class SubtitleLineEvent {
        public WebLfasrData lfasrData;
        public int stickerId;
        public long startTime;
        public long endTime;
        public int index;
    }

    public static class PageScrollEvent {
        public boolean scrolling;

        /**
         * The only constructor takes the flag, so no instance can be created without giving
         * scrolling a value.
         */
        public PageScrollEvent(boolean scrolling) {
            this.scrolling = scrolling;
        }
    }

    public static class ProgressStickerEvent {
        public int width;
        public int height;
        public int stickerId;
    }

    public static class EmptyEditEvent {
        public String sessionId;
    }

    /**
     * LogoutEvent and LogOutEvent are distinct classes; EventBus matches on class, so a subscriber
     * to one never gets the other.
     */
    public static class LogoutEvent {
    }

    /**
     * Every field is optional: booleans default to false and references to null. extraParams is
     * the poster's own map, not a copy.
     */
    public static class UploadVideoInfoEvent {
        public String mVideoPath;
        public String publishType;
        public VideoFromTypeEnum videoFromType;
        public String title;
        public String materialType;
        public String courseVideoId;
        public boolean isShareToDouyin;
        public boolean isShareFlow;
        public boolean isCourseFlow;
        public HashMap<String, String> extraParams;
        public boolean isTutorial;
        public String templateId;
        public String from;
        public FragmentVideoBeautify.FromTypeEnum fromType;
        public String source;
    }

    public static class ConnectionChangedEvent {
        public boolean connected;

        /**
         * As with PageScrollEvent, the lone constructor forces the connected flag to be given.
         */
        public ConnectionChangedEvent(boolean connected) {
            this.connected = connected;
        }
    }

    public static class RefreshEvent {
        public boolean refresh;
    }

    public static class WebReceiveEvent {
        public boolean success;
    }

    public static class AudioStopEvent {
    }

    public static class SubtitleAddEvent {
        public SubtitleBean subtitleBean;
        public List<Integer> idList;
    }

    /**
     * Same fields and setters as CompoundEventData, but a different class, so an instance of one
     * never reaches subscribers of the other.
     */
    public static class StickerCompoundEvent {
        public MaterialCompoundStatus status;
        public BaseSticker sticker;

        public void setStatus(MaterialCompoundStatus status) {
            this.status = status;
        }

        public void setSticker(BaseSticker sticker) {
            this.sticker = sticker;
        }
    }

    public static class MaterialStatusEvent {
        public MaterialCompoundStatus status;

        public void setStatus(MaterialCompoundStatus status) {
            this.status = status;
        }
    }

    public static class XunfeiSubtitleStateEvent {
        public int state;
        public SubtitleSticker subtitleSticker;
    }

    public static class StickerEventData {
    }

    public static class AISubtitleSizeEvent {
        public int width;
        public int height;
        public int stickerId;
    }

    /**
     * Extends SubtitleVipEvent. Subscribers of SubtitleVipEvent receive it too, but subscribers of
     * VipPurchaseEvent do not receive plain SubtitleVipEvent posts.
     */
    public static class VipPurchaseEvent extends SubtitleVipEvent {
    }

    public static class SubtitleSizeChangedEvent {
        public int width;
        public int height;
        public boolean fromTextChange;
    }

    public static class SubtitleLayerSelectEvent {
        public int newLayerId;
        public int oldLayerId;
    }

    /**
     * isSuccess defaults to false and message to null, so an unfilled event reads as an
     * unsuccessful selection with no message.
     */
    public static class SelectEvent {
        public int position;
        public int type;
        public boolean isSuccess;
        public String message;
        public MediaBean mediaBean;
    }

    /**
     * allowMobileData defaults to false unless the poster sets it.
     */
    public static class DownloadEvent {
        public boolean allowMobileData;
        public String mediaId;
        public int downloadType;
    }

    public static class RectEvent {
        public RectF rect;

        /**
         * Stores the given RectF itself, so later changes the poster makes to that rect are
         * visible to subscribers.
         */
        public RectEvent(RectF rect) {
            this.rect = rect;
        }
    }

    public static class UpdateProjectThumb {
    }

    public static class VideoNumEvent {
        public int num;
    }

    public static class FullScreenClickEvent {
        public boolean fullScreen;
    }

    public static class VipCancelEvent {
    }

    public static class VipFinishEvent {
    }

    public static class VipBackEvent {
    }

    public static class VipDismissEvent {
    }

    public static class VipReturnEvent {
    }

    public static class VipLeaveEvent {
    }

    public static class VipDoneEvent {
    }

    public static class VipExitEvent {
    }

    public static class VipReturnEvent1 {
    }

    public static class VipReturnEvent2 {
    }

    public static class VipReturnEvent3 {
    }

    public static class VipReturnEvent4 {
    }

    public static class VipReturnEvent5 {
    }

    public static class VipReturnEvent6 {
    }

    public static class VipReturnEvent7 {
    }

    public static class VipReturnEvent8 {
    }

    public static class VipResultEvent {
        public boolean isVip;
    }

    public static class VipReturnEvent10 {
    }

    public static class VipReturnEvent11 {
    }

    public static class SubtitleComposeSuccessEvent {
    }

    public static class AiModuleFileReadyEvent {
    }

    public static class StartProjectEvent {
    }

    public static class AudioTrackChangedEvent {
    }

    public static class ShowGuideEvent {
        public boolean show;
    }

    public static class EditPageEvent {
        public boolean show;

        /**
         * The only constructor takes the flag, so show is always given when the event is built.
         */
        public EditPageEvent(boolean show) {
            this.show = show;
        }
    }

    public static class SubtitleUpdatedEvent {
    }

    public static class CloudConfigLoaded {
    }

    public static class TwoFingerScaleEvent {
    }

    public static class MusicMuteEvent {
    }

    public static class UploadProgressCloseEvent {
    }

    public static class VipInfoUpdated {
    }

    /**
     * Distinct from LogoutEvent; posting one does not notify subscribers of the other.
     */
    public static class LogOutEvent {
    }

    public static class RecommendPageEvent {
        public enumNetStatus netStatus;
    }

    public static class PcMsgNotificationEvent {
    }

    public static class SwitchHomeEvent {
        public int type;
    }

    public static class ShareDialogEvent {
        public int type;
    }

    public static class LikeChangedEvent {
        public boolean isLike;
        public String videoId;
    }

    public static class StartEditEvent {
    }

    public static class VideoDeletedEvent {
        public boolean isDeleted;
        public String videoId;
    }

    public static class PauseTimingEvent {
    }

    public static class CutSameEvent {
        public String data;
    }

    public static class TemplateJumpEvent {
        public int id;
    }

    public static class ProjectRefreshEvent {
    }

    public static class DraftSavedEvent {
    }

    public static class SettingChangedEvent {
    }

    public static class AudioPlayEvent {
        public String id;
    }

    public static class AudioAddedEvent {
    }

    public static class ApplySoundEvent {
        public BaseAudioBean.AudioBean audioBean;
    }

    public static class ShareResultEvent {
        public int shareType;
        public boolean isSuccess;
        public String qid;
    }

    public static class SubtitleCreateDoneEvent {
    }

    public static class SubtitleEmptyEvent {
    }

    public static class MaterialRefreshEvent {
    }

    public static class ActionEvent {
    }

    public static class EditFinishedEvent {
    }

    public static class ComposeSuccessEvent {
    }

    public static class PcMsgRefreshEvent {
    }

    public static class RankingUpdateEvent {
    }

    public static class PauseTimerEvent {
    }

    public static class MediaLoadedEvent {
        public int mediaType;
    }

    public static class PausePreviewEvent {
    }

    public static class ProfileChangedEvent {
    }

    public static class WatermarkCreditResetEvent {
    }

    public static class SurfaceViewLayoutEvent {
    }

    public static class TemplatePreviewCloseEvent {
    }

    /**
     * Holds the same single flag as ConnectionChangedEvent, but as a separate class with a
     * no-argument constructor, so isConnected is false unless set.
     */
    public static class NetworkChangeEvent {
        public boolean isConnected;
    }

    public static class StickerViewCreatedEvent {
    }

    public static class WatermarkUnlockEvent {
        public boolean unlocked;
    }

    public static class DragStartEvent {
    }

    public static class MusicGuideEvent {
    }

    public static class EffectAxisClickEvent {
    }

    public static class VipRefresh {
    }

    public static class PayReturnEvent {
    }

    public static class VipRefreshEvent {
    }

    public static class PurchaseEndEvent {
    }

    /**
     * Parent of ExportQualityEvent; a VipEvent subscriber gets plain VipEvent posts and
     * ExportQualityEvent posts alike.
     */
    public static class VipEvent {
    }

    public static class SourceVipEvent {
    }

    public static class LayerVipEvent {
    }

    public static class WatermarkVipEvent {
    }

    /**
     * Parent of VipPurchaseEvent, so its subscribers are also called for purchase events.
     */
    public static class SubtitleVipEvent {
    }

    public static class VipStateChangedEvent {
    }

    public static class CreditPageClosedEvent {
    }

    /**
     * stickerList and stickerInfo are set independently; nothing in the class ties stickerInfo to
     * an element of the list.
     */
    public static class BatchSubtitleReplaceEvent {
        public SubtitleBean subtitleBean;
        public List stickerList;
        public BaseSticker stickerInfo;
    }

    public static class y {
    }

    public static class StopMusicEvent {
    }

    public static class StickerSyncEvent {
    }

    public static class ClipIndexEvent {
        public int clipIndex;
    }

    public static class StickerSetEvent {
        public BaseSticker sticker;
    }

    /**
     * isPlaying defaults to false and effectSticker to null when the poster leaves them unset.
     */
    public static class EffectUndoEvent {
        public BaseSticker effectSticker;
        public boolean isPlaying;
    }

    public static class DialogRequestEvent {
    }

    public static class MediaAddEvent {
        /** Whether the added clip is editable. */
        public boolean media;
        public String path;
    }

    public static class ClearSelectionEvent {
        public boolean clearSelection;
    }

    public static class RecordUpdateEvent {
    }

    public static class ClipCountEvent {
    }

    public static class LayerRefreshEvent {
    }

    public static class LayerRefreshEvent2 {
    }

    public static class DelayedRefreshEvent {
    }

    public static class FrameInvalidateEvent {
    }

    /**
     * state defaults to 0 and subtitles to null, and the list is the poster's own object.
     */
    public static class AiSubtitleStateEvent {
        public int state;
        public List subtitles;
    }

    public static class RecordClickEvent {
        public String source;
    }

    public static class SplitSubtitleEvent {
        public SubtitleSticker subtitleSticker;
    }
}
