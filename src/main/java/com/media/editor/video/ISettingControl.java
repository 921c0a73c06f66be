/*
 * Declares the settings contract for an editing project's output: file path, resolution, frame
 * rate, bit rate, display mode, background colour, watermark, credits, filter and enhancement
 * values. It also has calls that move data between files and a list, plus notify calls for
 * background colour and resolution.
 */
package com.media.editor.video;

import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.template.TemplateFileConverter;
import com.qihoo.vue.configs.QhEnhancement;
import com.qihoo.vue.configs.QhFilter;

import java.util.List;

public interface ISettingControl {

	void setOutputFilePath(String f_path);

	String	getOutputFilePath();


	void setResolution(int width, int height);

	int	getResolutionWidth();
	int	getResolutionHeight();

	String getBgColor();


	void setFrameRate(int framerate);

	void setBitRate(int bitrate);

	void setDisplayMode(IPlayerControl.DisplayMode mode);

	IPlayerControl.DisplayMode getDisplayMode();

	/**
	 * Deprecated, though getBgColor and notifyBgColor remain in the contract.
	 */
	@Deprecated
	void setBgColor(String bgColor);

	void	setWatermark(String path,int pos);

	void    clearWatermark();


	void    updateProjectCredits();

	void    clearProjectCredits();


	void	fileToList(String file,String pathDst);

	void	filesToList(List<String> files, String pathDst);

	boolean		templateToList(TemplateFileConverter converter, SubtitleSticker subtitle, List<String> listCaptureData, Runnable runnable);

	void	listToFile();

	void	setFilter(QhFilter filter);

	QhFilter	getFilter();

	/**
	 * Each QhEnhancement kind is set with its own float and read back with getEnhancement.
	 */
	void	setEnhancement(QhEnhancement enhancement,float para);

	float	getEnhancement(QhEnhancement enhancement);

    void setProjectThumb(String mConfigurationData);

    void notifyBgColor();

    void notifyResolution();

}
