# One at a time: how a criteria's value changes when each of its basic criteria in turn takes every
# value of its scale, the others keeping the values of an option.
# In the folder given as argument, reads params.csv (title, axis, the criteria's scale value
# names, baseline: its scale position for the option itself) and oat-input.csv (basic criteria,
# its value, the criteria's scale position and value; a row per change), and writes
# oat-effects.csv and oat-effects.png.
setwd(commandArgs(trailingOnly = TRUE)[1])
source("common.R")

input <- read("oat-input.csv")
y <- input[[3]]
criteria <- factor(input[[1]], levels = unique(input[[1]]))
# the lowest and highest positions each criteria leads to; none when the model does not evaluate it
stat <- function(f) as.vector(tapply(y, criteria, function(v) if (all(is.na(v))) NA else f(v, na.rm = TRUE)))
result <- data.frame(criteria = levels(criteria), min = stat(min), max = stat(max))
result$effect <- result$max - result$min
write.table(result, "oat-effects.csv", sep = ";", quote = FALSE, row.names = FALSE, na = "",
            fileEncoding = "UTF-8")

scale <- param("scale")
baseline <- suppressWarnings(as.numeric(param("baseline")))
png("oat-effects.png", width = 640, height = 500, type = "cairo")
par(mar = c(5, 4, 6, 2))
dotchart(y, labels = input[[2]], groups = criteria, xlim = c(0, length(scale) - 1), pch = 19,
         xlab = param("axis"))
# the scale value names above, the title over them
axis(3, at = seq_along(scale) - 1, labels = scale)
title(param("title"), line = 4, cex.main = 1)
if (!is.na(baseline)) abline(v = baseline, lty = 2, col = "red")
invisible(dev.off())
cat("Baseline scale position:", baseline, "\n")
print(result, row.names = FALSE)
