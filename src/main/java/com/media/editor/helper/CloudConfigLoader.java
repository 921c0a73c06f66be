/*
 * Fetches remote configuration and stores it. release() clears the slice-screen entry and fires
 * three requests: the cloud config, answered by this loader, and the VIP info and app setting
 * requests, answered by helper callbacks that hold this loader. A cloud-config response is wrapped
 * in a ConfigParseTask posted through MainThreadHandler, which runs parseJson and then
 * notifyLoaded; a failure skips parsing and only notifies. parseJson maps each top-level key onto
 * CloudConfig, SimpleEditConfig, FragmentTrackBgColor, SplashManager or
 * IncentiveVideoChannelInfoUtils. Most settings sit in their own try block, so one failing step
 * does not stop the later ones.
 */
package com.media.editor.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.config.RemoteConfig;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.audio.FragmentTrackBgColor;
import com.media.editor.simpleEdit.SimpleEditConfig;
import com.media.editor.splash.SplashManager;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.JsonUtil;

import common.MainThreadHandler;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudConfigLoader extends HttpCallback {
	/**
	 * Held weakly so a pending request does not keep the activity from being collected.
	 */
	private WeakReference<Activity> activityRef;
	/**
	 * Both helper callbacks are built in the constructor, so they are non-null for every call to
	 * release().
	 */
	private HttpCallback vipInfoCallback;
	private HttpCallback appSettingCallback;

	public CloudConfigLoader(Activity activity) {
		vipInfoCallback = new VipInfoCallback(this);
		appSettingCallback = new AppSettingCallback(this);

		activityRef = new WeakReference<>(activity);
	}

	/**
	 * Called on both the success path, after parseJson, and the failure path, so listeners receive
	 * CloudConfigLoaded either way.
	 */
	final void notifyLoaded() {
		EventBusHelper.post(new EventbusEvents.CloudConfigLoaded());
	}

	/**
	 * Keys absent from jsonStr mostly fall back to optInt/optString defaults and still overwrite
	 * stored values. Object sections such as activity, iflytek or faceup only write when present,
	 * so without them the earlier values remain.
	 */
	final void parseJson(String jsonStr) {
		// An empty body returns without writing anything; ConfigParseTask still calls notifyLoaded
		// afterwards.
		if (jsonStr.isEmpty()) {
			return;
		}
		Log.d("xxxxx", jsonStr);
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject obj_activity = json.optJSONObject("activity");
			if (obj_activity != null) {
				int type = obj_activity.optInt("type");
				String url = obj_activity.optString("url");
				String icon = obj_activity.optString("icon");
				String title = obj_activity.optString("title");
				CloudConfig.setSliceScreenTi((MediaApplication.getContext()), type, url, icon, title);
			}

			// A missing mobileverify defaults to 1, so the flag stores true unless the server
			// sends 0.
			CloudConfig.setUserAccountBindPhone(MediaApplication.getContext(), json.optInt("mobileverify", 1) != 0);
			// optString without a default yields an empty string for a missing key, and that empty
			// string is stored.
			String uploadButton = json.optString("uploadbutton");
			CloudConfig.setUploadButton(MediaApplication.getContext(), uploadButton);
			// optInt without a default gives 0 for a missing or non-numeric value; the same holds
			// for the next two keys.
			int sign = json.optInt("water_mark_sign");
			CloudConfig.setWatermarkCreditSign(MediaApplication.getContext(), sign);
			int show_integral_prize = json.optInt("show_integral_prize");
			CloudConfig.setShowIntegralPrize(MediaApplication.getContext(), show_integral_prize);
			int voice_to_words = json.optInt("voice_to_words");
			CloudConfig.setShowVoiceToWords(MediaApplication.getContext(), voice_to_words);
			// The presence of nowater alone enables the notice, and its absence disables it again
			// on each parse.
			JSONObject obj_nowater = json.optJSONObject("nowater");
			if (obj_nowater != null) {
				CloudConfig.setNowaterNotifyEnabled(MediaApplication.getContext(), true);
				String url = obj_nowater.optString("url");
				String icon = obj_nowater.optString("icon");
				String desc = obj_nowater.optString("desc");
				String title = obj_nowater.optString("title");
				CloudConfig.setNowaterNotify(MediaApplication.getContext(), title, url, icon, desc);
			} else {
				CloudConfig.setNowaterNotifyEnabled(MediaApplication.getContext(), false);
			}
			// The sense is inverted with default 1: a missing or non-zero watermark stores false,
			// and only 0 stores true.
			CloudConfig.setLoginNowaterNotify(MediaApplication.getContext(), json.optInt("watermark", 1) == 0);
			JSONObject obj_ifly = json.optJSONObject("iflytek");
			if (obj_ifly != null) {
				// status defaults to 1 inside the object, so an empty iflytek object stores true;
				// without the object the stored flag is left unchanged.
				int status = obj_ifly.optInt("status", 1);
				CloudConfig.setIflytekUsed(MediaApplication.getContext(), status == 1);
			}

			JSONObject obg_guide = json.optJSONObject("guide");
			CourseLogger.i("cfg02", "CloudConfigLoader-parseJson-22-obg_guide->" + obg_guide);
			if (obg_guide != null) {
				JSONObject obg_trackbg = obg_guide.optJSONObject("trackbg");
				if (obg_trackbg != null) {
					String obg_trackbg_str = obg_trackbg.toString();
					CourseLogger.i("cfg02", "CloudConfigLoader-parseJson-obg_trackbg_str->" + obg_trackbg_str);
					// a single object is wrapped so it can be parsed as an array
					if (!obg_trackbg_str.startsWith("[")) {
						obg_trackbg_str = "[" + obg_trackbg_str + "]";
					}
					// Parsed into VideoListRecommend beans. A null or empty result keeps the
					// previous static recommendList.
					List listBean = JsonUtil.parseArray(obg_trackbg_str, VideoListRecommend.class);
					if (listBean != null) {
						CourseLogger.i("cfg02", "CloudConfigLoader-parseJson-listBean.size()->" + listBean.size());
						if (listBean.size() > 0) {
							FragmentTrackBgColor.recommendList = listBean;
						}
					}
				}
			}
			CourseLogger.i("cfg02", "CloudConfigLoader-parseJson-99->");

			try {
				Log.d("CloudConfigLoader", jsonStr);
				// support720p defaults to 1, so support is stored as true unless it is sent as 0.
				int n = json.optInt("support720p", 1);
				CloudConfig.setSupport720p(MediaApplication.getContext(), n != 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				// A missing bitrate or gop stores -1 in the static SimpleEditConfig fields.
				SimpleEditConfig.bitrate = json.optInt("bitrate", -1);
				CourseLogger.i("cfg02", "CloudConfigLoader-parseJson-bitrate->" + SimpleEditConfig.bitrate);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				SimpleEditConfig.gop = json.optInt("gop", -1);
				CourseLogger.i("cfg02", "CloudConfigLoader-parseJson-gop->" + SimpleEditConfig.gop);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				int incentive_video_switch = json.optInt("incentive_video_switch", 0);
				// Writes only when the value differs from what CloudConfig currently returns; a
				// missing key compares as 0.
				if (CloudConfig.getIncentiveVideoSwitch() != incentive_video_switch) {
					CloudConfig.setIncentiveVideoSwitch(MediaApplication.getContext(), incentive_video_switch);
				}
				CourseLogger.i("cfg02", "CloudConfigLoader-parseJson-incentive_video_switch->" + incentive_video_switch);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				JSONObject incentive_sub = json.optJSONObject("incentive_video_sub");
				if (incentive_sub != null) {
					// Each of the three sub-switches is saved, and its channel recorded by name,
					// only when it changed. For example, with template stored as 0, receiving 1
					// calls both setters and receiving 0 calls neither.
					int template = incentive_sub.optInt("template", 0);
					if (CloudConfig.getIncentiveVideoSwitchTemplate() != template) {
						CloudConfig.setIncentiveVideoSwitchTemplate(MediaApplication.getContext(), template);
						IncentiveVideoChannelInfoUtils.getInstance().setChannelByName("template", template);
					}
					int watermark = incentive_sub.optInt("watermark", 0);
					if (CloudConfig.getIncentiveVideoSwitchWatermark() != watermark) {
						CloudConfig.setIncentiveVideoSwitchWatermark(MediaApplication.getContext(), watermark);
						IncentiveVideoChannelInfoUtils.getInstance().setChannelByName("watermark", watermark);
					}
					int hdexport = incentive_sub.optInt("hdexport", 0);
					if (CloudConfig.getIncentiveVideoSwitchExport() != hdexport) {
						CloudConfig.setIncentiveVideoSwitchExport(MediaApplication.getContext(), hdexport);
						IncentiveVideoChannelInfoUtils.getInstance().setChannelByName("hdexport", hdexport);
					}
					// commitEdits runs whenever the sub object is present, even when no switch
					// changed.
					IncentiveVideoChannelInfoUtils.getInstance().commitEdits();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				int optimizedsize = json.optInt("optimizedsize", 0);
				if (CloudConfig.getOptimizedSize() != optimizedsize) {
					CloudConfig.setOptimizedSize(MediaApplication.getContext(), optimizedsize);
				}
				CourseLogger.i("cfg02", "CloudConfigLoader-parseJson-optimizedsize->" + optimizedsize);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				// level_2_out_1080p here and compose_speed_optimization below default to 1 when
				// missing; the two values in between default to 0.
				int level_2_out_1080p = json.optInt("level_2_out_1080p", 1);
				if (CloudConfig.getLevel2Out1080p() != level_2_out_1080p) {
					CloudConfig.setLevel2Out1080p(MediaApplication.getContext(),level_2_out_1080p);
				}
				CourseLogger.i("cfg02", "CloudConfigLoader-parseJson-level_2_out_1080p->" + level_2_out_1080p);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				int level_2_default_out_1080p = json.optInt("level_2_default_out_1080p", 0);
				if (CloudConfig.getLevel2DefaultOut1080p() != level_2_default_out_1080p) {
					CloudConfig.setLevel2DefaultOut1080p(MediaApplication.getContext(),level_2_default_out_1080p);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				int template_level1_support_1080 = json.optInt("template_level1_support_1080", 0);
				if (CloudConfig.getTemplateLevel1Support1080p() != template_level1_support_1080) {
					CloudConfig.setTemplateLevel1Support1080p(MediaApplication.getContext(),template_level1_support_1080);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				int compose_speed_optimization = json.optInt("compose_speed_optimization", 1);
				if (CloudConfig.getComposeSpeedOptimization() != compose_speed_optimization) {
					CloudConfig.setComposeSpeedOptimization(MediaApplication.getContext(),compose_speed_optimization);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				JSONObject aigallery = json.optJSONObject("aigallery");
				if (aigallery != null) {
					String file = aigallery.optString("file");
					Log.d("xxxxxx", "file=" + file);
					String md5 = aigallery.optString("md5");
					Log.d("xxxxxx", "md5=" + md5);
					int status = aigallery.optInt("status");
					Log.d("xxxxxx", "status=" + status);
					Log.d("xxxxxx", RemoteConfig.getDebugInfo(MediaApplication.getContext()));
					// An empty file or md5 keeps the earlier stored value, while status is always
					// overwritten, with 0 when missing.
					if (!file.isEmpty()) {
						CloudConfig.setAiModuleFileUrl(file);
					}
					if (!md5.isEmpty()) {
						CloudConfig.setAiModuleFileMd5(md5);
					}
					CloudConfig.setAiModuleFileStatus(status);
				} else {
					Log.d("xxxxxx", "aigallery=null");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// recommend and every section after it share this one try, so an exception in any step
			// skips all later steps through jump_vip.
			try {
				JSONObject recommend = json.optJSONObject("recommend");
				if (recommend != null) {
					int upload = recommend.optInt("upload", 0);
					CloudConfig.setShowUploadCourse(MediaApplication.getContext(), upload);

					try {
						JSONArray array = recommend.optJSONArray("banner1");
						if (array != null) {
							// banner1 is stored as its JSON text; a missing array keeps the old
							// banner.
							CloudConfig.setCourseBanner(MediaApplication.getContext(), array.toString());
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// blur is written on every parse, with 0 when missing.
				int blur = json.optInt("blur", 0);
				CloudConfig.setShowBlur(MediaApplication.getContext(), blur);

				JSONObject douyin = json.optJSONObject("douyin");
				if (douyin != null) {
					String douyin_title = douyin.optString("title", "");
					String douyin_url = douyin.optString("url", "");
					int douyin_status = douyin.optInt("status", 0);
					String douyin_desc = douyin.optString("desc", "");
					CloudConfig.setDefaultMicroinfo(MediaApplication.getContext(), douyin_title, douyin_url, douyin_desc, douyin_status);
				}

				// subject and the three program values are written even when missing, using an
				// empty string or the default 1.
				String subject = json.optString("subject");
				CloudConfig.setDefaultSubject(MediaApplication.getContext(), subject);

				JSONObject obj_bilibili = json.optJSONObject("bilibili");
				if (obj_bilibili != null) {
					String subject_bilibili = obj_bilibili.optString("subject");
					CloudConfig.setBilibiliSubject(MediaApplication.getContext(), subject_bilibili);
					String tag = obj_bilibili.optString("tag");
					CloudConfig.setBilibiliTag(MediaApplication.getContext(), tag);
				}

				String program_popup_text = json.optString("program_popup_text", "");
				int program_checkbox_status = json.optInt("program_checkbox_status", 1);
				int show_program_checkbox = json.optInt("show_program_checkbox", 1);
				CloudConfig.setDefaultProgramPopupText(MediaApplication.getContext(), program_popup_text);
				CloudConfig.setDefaultProgramCheckboxStatus(MediaApplication.getContext(), program_checkbox_status);
				CloudConfig.setDefaultShowProgramCheckbox(MediaApplication.getContext(), show_program_checkbox);

				JSONObject faceup = json.optJSONObject("faceup");
				if (faceup != null) {
					int status = faceup.optInt("status", 0);
					String file = faceup.optString("file", "");
					String md5 = faceup.optString("md5", "");
					CloudConfig.setFaceup(status, file, md5);
				}
				CloudConfig.setVipEnabled(json.optInt("vipenable", 0));

				JSONObject copyright = json.optJSONObject("copyright");
				if (copyright != null) {
					int sound = copyright.optInt("sound", 0);
					int effect = copyright.optInt("effect", 0);
					int decoration = copyright.optInt("decoration", 0);

					CloudConfig.setOverseasCloudSwitches(sound, effect, decoration);
				}
				CloudConfig.setScorePopup(json.optInt("score_popup", 0));
				JSONObject score_text = json.optJSONObject("score_text");
				if (score_text != null) {
					String title = score_text.optString("title", "");
					String leftBtn = score_text.optString("left_btn", "");
					String rightBtn = score_text.optString("right_btn", "");
					String titleStr = "";
					String conStr = "";
					// the title is sent as "title#content"
					if (!TextUtils.isEmpty(title) && title.contains("#")) {
						String[] split = title.split("#");
						if (split != null && split.length > 1) {
							titleStr = split[0];
							conStr = split[1];
						}
					}
					CloudConfig.setScoreText(titleStr, conStr, leftBtn, rightBtn);
				}
				JSONObject vip_product_tip = json.optJSONObject("vip_product_tip");
				if (vip_product_tip != null) {
					CloudConfig.setVipTip(vip_product_tip.optInt("valid", 0),
							vip_product_tip.optString("title"), vip_product_tip.optString("left_btn"),
							vip_product_tip.optString("right_btn"));
				}
				JSONObject obj_openscreen = json.optJSONObject("openscreen");
				if (obj_openscreen != null) {
					// The openscreen object is handed to SplashManager as raw JSON text.
					SplashManager.getInstance().setOpenScreenConfig(MediaApplication.getContext(), obj_openscreen.toString());
				}
				JSONObject template_config = json.optJSONObject("template_config");
				if (template_config != null) {
					// These flags and second_edit_video below default to false when the key is
					// missing inside the object.
					CloudConfig.setTemplatePlayGif(template_config.optBoolean("allPlayGif", false));
				}

				JSONObject jump_vip = json.optJSONObject("jump_vip");
				if (jump_vip != null) {
					CloudConfig.setJumpVipSecondEdit(jump_vip.optBoolean("second_edit_video", false));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * There is no parsing on failure, but listeners still receive CloudConfigLoaded and read
	 * whatever values were stored before.
	 */
	@Override
	public void onFailure(int status, String statusMsg) {
		notifyLoaded();
	}

	/**
	 * Parsing and the loaded event are deferred to a ConfigParseTask posted through
	 * MainThreadHandler rather than run inside this callback.
	 */
	@Override
	public void onResponse(String responseText) {
		MainThreadHandler.post(new ConfigParseTask(this, responseText));
	}

	/**
	 * Resets the slice-screen entry, sends the cloud-config request with this loader as its
	 * callback, then starts the VIP info and app setting requests.
	 */
	public void release() {
		// Clearing first means a response without an activity section leaves this entry empty.
		CloudConfig.setSliceScreenTi(MediaApplication.getContext(), 0, "", "", "");
		BaseHttp.requestCloudConfig(this);

		if (vipInfoCallback != null) {
			BaseHttp.requestVipInfo(vipInfoCallback);
		}

		if (appSettingCallback != null) {
			BaseHttp.requestAppSetting(appSettingCallback);
		}
	}
}
