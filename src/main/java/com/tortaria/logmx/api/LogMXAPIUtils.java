package com.tortaria.logmx.api;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MainWindow;
import unnamed.ViewModel;

/**
 * This class offers Log-MX API related utility methods.
 */
public abstract class LogMXAPIUtils {

    /**
     * @return the Log-MX version
     */
    public static String getLogMXVersion() {
        return "v6.0.0";
    }

    /**
     * @return the digits of the Log-MX version, as integers
     */
    public static List<Integer> getLogMXVersionAsIntegers() {
        List<Integer> integers = new ArrayList<Integer>(3);
        String version = getLogMXVersion();
        for (char c : version.toCharArray()) {
            if ((c >= '0') && (c <= '9')) {
                integers.add(Character.getNumericValue(c));
            }
        }
        return integers;
    }

    /**
     * @return the list of opened files in Log-MX
     */
    public static List<String> getOpenedFiles() {
        List<ViewModel> viewModels = MainWindow.getInstance().getNonNullTabs();
        List<String> fileNames = new ArrayList<String>(
                viewModels.size());
        for (ViewModel viewModel : viewModels) {
            if (!viewModel.isHidden()) {
                fileNames.add(viewModel.getFileName());
            }
        }
        return fileNames;
    }

    /**
     * @return a map associating to each file name the associated
     *         LogFileParser
     * @see LogFileParser
     */
    public static Map<String, LogFileParser> getOpenedFilesLogParsers() {
        List<ViewModel> viewModels = MainWindow.getInstance().getNonNullTabs();
        Map<String, LogFileParser> fileInfo = new HashMap<String, LogFileParser>(
                viewModels.size());
        for (ViewModel viewModel : viewModels) {
            if (!viewModel.isHidden()) {
                fileInfo.put(viewModel.getFileName(),
                        viewModel.getFileParser());
            }
        }
        return fileInfo;
    }

    /**
     * @return a map associating to each file name the associated
     *         LogFileManager
     * @see LogFileManager
     */
    public static Map<String, LogFileManager> getOpenedFilesLogManagers() {
        List<ViewModel> viewModels = MainWindow.getInstance().getNonNullTabs();
        Map<String, LogFileManager> fileInfo = new HashMap<String, LogFileManager>(
                viewModels.size());
        for (ViewModel viewModel : viewModels) {
            if (!viewModel.isHidden()) {
                fileInfo.put(viewModel.getFileName(),
                        viewModel.getFileManager());
            }
        }
        return fileInfo;
    }

    /**
     * @return a map associating to each file name the associated list of
     *         entries
     * @see ParsedEntry
     */
    public static Map<String, List<? extends ParsedEntry>> getOpenedFilesLogEntries() {
        List<ViewModel> viewModels = MainWindow.getInstance().getNonNullTabs();
        Map<String, List<? extends ParsedEntry>> fileInfo = new HashMap<String, List<? extends ParsedEntry>>(
                viewModels.size());
        for (ViewModel viewModel : viewModels) {
            if (!viewModel.isHidden()) {
                fileInfo.put(viewModel.getFileName(),
                        viewModel.getEntries());
            }
        }
        return fileInfo;
    }
}
