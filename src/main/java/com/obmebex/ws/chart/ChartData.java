/*
 * Mutable holder describing one chart: a name, three string arrays for variable labels, series
 * names and arguments, and a two-dimensional value table, each stored and returned by reference
 * with no copying or length checks.
 */
package com.obmebex.ws.chart;

public class ChartData {
	
	private String chartName;
	private String[] variableLabels;
	private String[] seriesNames; 
	private String[] arguments;
	private double[][] values;
	
	/**
	 * Leaves every field null until its setter is called.
	 */
	public ChartData() {
	}
	
	public String[] getSeriesNames() {
		return seriesNames;
	}

	public void setSeriesNames(String[] seriesNames) {
		this.seriesNames = seriesNames;
	}

	
	public double[][] getValues() {
		return values;
	}

	public void setValues(double[][] values) {
		this.values = values;
	}
	
	public String[] getVariableLabels() {
		return variableLabels;
	}

	public void setVariableLabels(String[] variableLabels) {
		this.variableLabels = variableLabels;
	}

	public String getChartName() {
		return chartName;
	}

	public void setChartName(String chartName) {
		this.chartName = chartName;
	}

	public String[] getArguments() {
		return arguments;
	}

	public void setArguments(String[] arguments) {
		this.arguments = arguments;
	}
	
}
