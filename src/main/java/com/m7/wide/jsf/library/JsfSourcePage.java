/*
 * Source page of the new-library wizard that offers two download choices: MyFaces, held in the
 * inherited mConfig, and Sun RI, held in mSunRiConfig. Each choice has a radio button, a version
 * combo and a status label. Selecting a radio runs radioSelected, which enables only that choice's
 * combo, hands its config to the wizard and the jars page, and rebuilds the suggested library
 * name. validateInput also copies the typed name into the Sun RI config, so that config has the
 * name if it becomes the active one.
 */
package com.m7.wide.jsf.library;

import com.m7.wide.eclipse.library.WsLibraryConfig;
import com.m7.wide.eclipse.library.WsLibraryJarsPage;
import com.m7.wide.eclipse.library.WsLibrarySourcePage;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.webapp.jarlib.JarLibInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class JsfSourcePage extends WsLibrarySourcePage {

	/**
	 * Built in the constructor, independently of the config the wizard passes in.
	 */
	protected WsLibraryConfig mSunRiConfig;
	
	private Button mSunDownloadButton;
	private Combo mSunDownloadVersion;
	private Label mSunDownloadLabel;
	
	public JsfSourcePage(WsLibraryConfig config, String version) {
		super(config, version);
		mSunRiConfig = JsfConfigUtil.createSunRIConfig();
	}	
	
	protected String getMyFacesLabel() {
		return JSFResourceUtil.getInstance().getMessage(ResourceKeys.facetBaseName(),
				"library.myfaces.label.long");
	}
	
	protected String getSunLabel() {
		return JSFResourceUtil.getInstance().getMessage(ResourceKeys.facetBaseName(),
				"library.sunri.label.long");
	}
	
	protected void createDownloadControl(Composite composite) {
		mDownloadButton = new Button(composite, SWT.RADIO);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 3;
		gd.verticalIndent = 15;
		mDownloadButton.setLayoutData(gd);
		
		// The site name comes from the MyFaces list. "BEA" is used when that list is empty.
		List list = mConfig.getJarLibInfoList();
		String label =
				list.isEmpty() ?
						"BEA" :
						((JarLibInfo) list.get(0)).getDownloadSiteName();
		String text = JSFResourceUtil.getInstance().getMessage(
				com.m7.wide.eclipse.resources.ResourceKeys.facetBaseName(), "library.new.download", getMyFacesLabel(),
				label);
		mDownloadButton.setText(text);
		mDownloadButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				radioSelected(true);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});	

		Label lab = new Label(composite, SWT.NONE);
		gd = new GridData();
		gd.horizontalIndent = 20;
		lab.setLayoutData(gd);
		lab.setText(JSFResourceUtil.getInstance().getMessage(
				com.m7.wide.eclipse.resources.ResourceKeys.facetBaseName(), "library.new.version"));

		mDownloadVersion = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
		gd = new GridData(GridData.GRAB_HORIZONTAL);
		gd.horizontalSpan = 2;
		mDownloadVersion.setLayoutData(gd);
		// When mVersion is set, only the matching version is offered. For example, with mVersion
		// "1.1" and list versions 1.0, 1.1 and 1.2, the combo holds just "1.1".
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			JarLibInfo info = (JarLibInfo)iter.next();
			if (mVersion != null && !mVersion.equals(info.getVersion())) {
				continue;
			}
			mDownloadVersion.add(info.getVersion());
		}
		mDownloadVersion.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				validateInput();
			}
		});
		// Selects the first entry so that getText returns a version when the labels are
		// initialised below.
		mDownloadVersion.select(0);

		mDownloadLabel = new Label(composite, SWT.NONE);
		gd = new GridData();
		gd.horizontalSpan = 3;
		gd.horizontalIndent = 20;
		mDownloadLabel.setLayoutData(gd);
		

		mSunDownloadButton = new Button(composite, SWT.RADIO);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 3;
		gd.verticalIndent = 10;
		mSunDownloadButton.setLayoutData(gd);
		
		// The Sun RI site name comes from its own list, the MyFaces one when that list is empty.
		list = mSunRiConfig.getJarLibInfoList();
		text = JSFResourceUtil.getInstance().getMessage(
				com.m7.wide.eclipse.resources.ResourceKeys.facetBaseName(), "library.new.download", getSunLabel(),
				list.isEmpty() ? label : ((JarLibInfo) list.get(0)).getDownloadSiteName());
		mSunDownloadButton.setText(text);
		mSunDownloadButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				radioSelected(true);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});	

		lab = new Label(composite, SWT.NONE);
		gd = new GridData();
		gd.horizontalIndent = 20;
		lab.setLayoutData(gd);
		lab.setText(JSFResourceUtil.getInstance().getMessage(
				com.m7.wide.eclipse.resources.ResourceKeys.facetBaseName(), "library.new.version"));

		mSunDownloadVersion = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
		gd = new GridData(GridData.GRAB_HORIZONTAL);
		gd.horizontalSpan = 2;
		mSunDownloadVersion.setLayoutData(gd);
		// Uses the same version filter as the MyFaces combo, applied to the Sun RI list.
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			JarLibInfo info = (JarLibInfo)iter.next();
			if (mVersion != null && !mVersion.equals(info.getVersion())) {
				continue;
			}
			mSunDownloadVersion.add(info.getVersion());
		}
		mSunDownloadVersion.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				validateInput();
			}
		});
		mSunDownloadVersion.select(0);

		mSunDownloadLabel = new Label(composite, SWT.NONE);
		gd = new GridData();
		gd.horizontalSpan = 3;
		gd.horizontalIndent = 20;
		mSunDownloadLabel.setLayoutData(gd);
		
		// MyFaces is the initial choice. Both labels are filled only after both combos exist and
		// have a selection, because each one reads its combo's text.
		mDownloadButton.setSelection(true);
		initDownloadLabel();
		initSunDownloadLabel();
	}

	/**
	 * The exactVersion argument is always replaced with the exact version of the selected radio's
	 * combo entry. The result is "<library label> - <kind label> <exact version>", made unique by
	 * getUniqueName. For example, with the labels "JSF" and "MyFaces" and exact version "1.1.1",
	 * the name is "JSF - MyFaces 1.1.1".
	 */
	protected String getUniqueVersionName(String exactVersion) {
		// The MyFaces config's label serves both branches; JsfConfigUtil gives both configs the
		// same label text.
		StringBuffer buf = new StringBuffer(mConfig.getLibraryLabel());
		buf.append(" - ");
		if (mDownloadButton.getSelection()) {
			String version = mDownloadVersion.getText();
			
			JarLibInfo info = mConfig.getJarLibInfo(version);
			exactVersion = info.getBeaUrlVersion();
			
			buf.append(JSFResourceUtil.getInstance().getMessage(
					ResourceKeys.facetBaseName(), "library.myfaces.label"));
		} else {
			String version = mSunDownloadVersion.getText();
			
			JarLibInfo info = mSunRiConfig.getJarLibInfo(version);
			exactVersion = info.getBeaUrlVersion();
			
			buf.append(JSFResourceUtil.getInstance().getMessage(
					ResourceKeys.facetBaseName(), "library.sunri.label"));
		}
		buf.append(" ");
		buf.append(exactVersion);
		
		return getUniqueName(buf.toString());
	}
	

	/**
	 * Shows either the "previously downloaded" text or the download-site text for the selected
	 * MyFaces version, then records that version and its exact version on mConfig.
	 */
	protected void initDownloadLabel() {
		String version = mDownloadVersion.getText();
		JarLibInfo info = mConfig.getJarLibInfo(version);
		if (hasDownloaded(info)) {
			mDownloadLabel.setText(JSFResourceUtil.getInstance().getMessage(
					com.m7.wide.eclipse.resources.ResourceKeys.facetBaseName(),
					"library.new.download.previous", getMyFacesLabel(),
					info.getBeaUrlVersion()));
		} else {
			mDownloadLabel.setText(JSFResourceUtil.getInstance().getMessage(
					com.m7.wide.eclipse.resources.ResourceKeys.facetBaseName(),
					"library.new.download.site", getMyFacesLabel(),
					info.getBeaUrlVersion(), info.getDownloadSiteName()));
		}
		mConfig.setLibraryVersion(version);
		mConfig.setLibraryExactVersion(mConfig.getJarLibInfo(version).getBeaUrlVersion());
	}

	/**
	 * Sun RI counterpart of initDownloadLabel. It uses hasSunDownloaded and writes the selected
	 * version to mSunRiConfig.
	 */
	protected void initSunDownloadLabel() {
		String version = mSunDownloadVersion.getText();
		JarLibInfo info = mSunRiConfig.getJarLibInfo(version);
		if (hasSunDownloaded(info)) {
			mSunDownloadLabel.setText(JSFResourceUtil.getInstance().getMessage(
					com.m7.wide.eclipse.resources.ResourceKeys.facetBaseName(),
					"library.new.download.previous", getSunLabel(),
					info.getBeaUrlVersion()));
		} else {
			mSunDownloadLabel.setText(JSFResourceUtil.getInstance().getMessage(
					com.m7.wide.eclipse.resources.ResourceKeys.facetBaseName(),
					"library.new.download.site", getSunLabel(),
					info.getBeaUrlVersion(), info.getDownloadSiteName()));
		}
		mSunRiConfig.setLibraryVersion(version);
		mSunRiConfig.setLibraryExactVersion(info.getBeaUrlVersion());
	}
	
	/**
	 * A Sun RI version counts as downloaded when an entry named after its exact version exists in
	 * the Sun RI scratch folder.
	 */
	protected boolean hasSunDownloaded(JarLibInfo info) {
		File folder = mSunRiConfig.getDownloadScratchLocation();
		File scratch = new File(folder, info.getBeaUrlVersion());
		return scratch.exists();
	}
	
	protected void radioSelected(boolean validate) {
		// Only the MyFaces radio is checked here, so any state other than MyFaces selected means
		// Sun RI.
		boolean isMyFaces = mDownloadButton.getSelection();
		mDownloadVersion.setEnabled(isMyFaces);
		mSunDownloadVersion.setEnabled(!isMyFaces);
		
		// Both configs are switched to the download source, so whichever one becomes active
		// downloads.
		mConfig.setDownloadFromBea(true);
		mSunRiConfig.setDownloadFromBea(true);
		
		((NewJsfLibraryWizard)getWizard()).setConfig(isMyFaces ? mConfig : mSunRiConfig);
		
		// The jars page is looked up by its page name and given the same active config as the
		// wizard, so both work on the chosen library kind.
		WsLibraryJarsPage page = (WsLibraryJarsPage)getWizard().getPage("WsLibraryJarsPage");
		page.setConfig(isMyFaces? mConfig : mSunRiConfig);
		// Recomputes the suggested name from the newly selected radio and its combo before
		// applying it.
		mSuggestedName = getUniqueVersionName(null);
		setUniqueName();
	}	
	
	protected void validateInput() {
		// The Sun RI config does not otherwise receive the typed name, and radioSelected can make
		// it the active config.
		mSunRiConfig.setLibraryName(mNameText.getText());
		super.validateInput();		
	}
}
